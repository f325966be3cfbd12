/*
 * Filter group in a search payload: a public param string, a showCount switch, a filterName and
 * the list of selectable Itemlist values. It is shared by the product and business search
 * payloads.
 */
package com.valrotia.store.network.volley.model.search.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Facetlist implements Serializable {

    @SerializedName("param")
    @Expose
    public String param;

    @SerializedName("showCount")
    @Expose
    private boolean showCount;

    @Expose
    private String filterName;


    /**
     * The JSON key is the lowercase itemlist while the field is itemList; the annotation maps the
     * one to the other. The list starts empty, so a missing key gives an empty list.
     */
    @SerializedName("itemlist")
    @Expose
    private List<Itemlist> itemList = new ArrayList<Itemlist>();

    /**
     * @return The filterName
     */
    public String getFilterName() {
        return filterName;
    }

    /**
     * @return The itemList
     */
    public List<Itemlist> getItemlist() {
        return itemList;
    }


    public boolean isShowCount() {
        return showCount;
    }
}
