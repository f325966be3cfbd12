/*
 * One curated list entry with its id, its name and an IsExist integer, all public fields filled by
 * Gson.
 */
package com.valrotia.store.network.volley.model.addtocurated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CuratedListItem {

    @Expose
    @SerializedName("ListId")
    public int ListId;

    @Expose
    @SerializedName("ListName")
    public String ListName;

    @Expose
    @SerializedName("IsExist")
    public int IsExist;
}
