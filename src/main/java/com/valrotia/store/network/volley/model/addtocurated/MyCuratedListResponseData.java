/*
 * Holds the total, the curated lists and one business's details from a single reply.
 */
package com.valrotia.store.network.volley.model.addtocurated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyCuratedListResponseData {
    @Expose
    @SerializedName("total")
    public int total;

    @Expose
    @SerializedName("curatedList")
    public List<CuratedListItem> curatedList = new ArrayList<CuratedListItem>();

    /**
     * With no initializer, this is null when the key is absent.
     */
    @Expose
    @SerializedName("businessDetails")
    public BusinessDetailItem businessDetails;
}
