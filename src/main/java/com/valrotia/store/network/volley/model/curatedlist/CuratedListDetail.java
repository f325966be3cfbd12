/*
 * Bundles the detail of one list: the list's own header, the businesses in it and other lists
 * offered as similar, all read by Gson.
 */
package com.valrotia.store.network.volley.model.curatedlist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CuratedListDetail {
    /**
     * Only this field is renamed; curatedList and similarCuratedList are matched to keys by their
     * field names.
     */
    @SerializedName("curatedListDetails")
    private CuratedListModel listDetail;
    private ArrayList<CuratedBusinessDetailModel> curatedList;
    private ArrayList<CuratedListModel> similarCuratedList;

    public CuratedListModel getListDetail() {
        return listDetail;
    }

    /**
     * Returns the stored list, or null when the key was missing from the JSON.
     */
    public ArrayList<CuratedBusinessDetailModel> getCuratedList() {
        return curatedList;
    }

    public ArrayList<CuratedListModel> getSimilarCuratedList() {
        return similarCuratedList;
    }
}
