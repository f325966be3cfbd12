/*
 * Carries the business name from the businessName key of a curated list reply.
 */
package com.valrotia.store.network.volley.model.addtocurated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusinessDetailItem {

    @Expose
    @SerializedName("businessName")
    public String businessName;
}
