/*
 * One business row in search results, parsed from JSON keys such as businessname, rating and
 * topcategory. businessId is public, and the other fields are read through getters. itemType has
 * no Gson annotations and starts at 2 until setItemType changes it.
 */
package com.valrotia.store.network.volley.model.search.business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchListBusiness implements Serializable {


    @SerializedName("businessId")
    @Expose
    public int businessId;


    @SerializedName("companylogo")
    @Expose
    private String companylogo;

    @SerializedName("businessname")
    @Expose
    private String businessname;


    @SerializedName("membership")
    @Expose
    private String membership;

    @SerializedName("fulladdress")
    @Expose
    private String fulladdress;

    @SerializedName("rating")
    @Expose
    private int rating;

    @SerializedName("likes")
    @Expose
    private int likes;

    @SerializedName("specials")
    @Expose
    private String specials;


    @SerializedName("reviewcount")
    @Expose
    private int reviewcount;


    @SerializedName("isstore")
    @Expose
    private int isstore;


    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Starts as an empty list, so getTopcategory returns an empty list rather than null when the
     * key is absent.
     */
    @SerializedName("topcategory")
    @Expose
    private List<String> topcategory = new ArrayList<String>();

    private int itemType = 2;

    public String getCompanylogo() {
        return companylogo;
    }

    public String getBusinessname() {
        return businessname;
    }

    /**
     * Boxes the primitive field, so the result is never null and a missing rating reads as 0.
     * getLikes, getReviewcount and getIsstore box their fields the same way.
     */
    public Integer getRating() {
        return rating;
    }

    public String getMembership() {
        return membership;
    }

    public String getFulladdress() {
        return fulladdress;
    }

    public Integer getLikes() {
        return likes;
    }

    public Integer getReviewcount() {
        return reviewcount;
    }

    public Integer getIsstore() {
        return isstore;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getTopcategory() {
        return topcategory;
    }


    /**
     * Returns 2 unless setItemType has been called on this instance.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getSpecials() {
        return specials;
    }
}
