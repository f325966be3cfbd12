/*
 * Holds one page of lists plus a cursor string; both fields are matched to JSON keys by their
 * field names.
 */
package com.valrotia.store.network.volley.model.curatedlist;

import java.util.ArrayList;

public class CuratedListResponseData {
    private ArrayList<CuratedListModel> curatedList;
    private String nextCursorMark;

    public String getNextCursorMark() {
        return nextCursorMark;
    }

    /**
     * Returns the stored list itself, or null when curatedList was absent.
     */
    public ArrayList<CuratedListModel> getCuratedList() {
        return curatedList;
    }
}
