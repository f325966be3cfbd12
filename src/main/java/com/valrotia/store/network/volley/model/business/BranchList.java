/*
 * One branch of a business with its id, rating, review count and address.
 */
package com.valrotia.store.network.volley.model.business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BranchList {

    /**
     * These are boxed Integers, so they stay null when a key is absent, and unboxing them without
     * a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("businessId")
    public Integer businessId;

    @Expose
    @SerializedName("Rating")
    public Integer rating;

    @Expose
    @SerializedName("Reviews")
    public Integer reviews;

    @Expose
    @SerializedName("Address")
    public String address;
}
