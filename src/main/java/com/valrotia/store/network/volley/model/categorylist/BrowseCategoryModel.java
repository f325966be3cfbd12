/*
 * One browsable category with its display name and total count, read from the CategoryName and
 * Total keys.
 */
package com.valrotia.store.network.volley.model.categorylist;

import com.google.gson.annotations.SerializedName;

public class BrowseCategoryModel {

    @SerializedName("CategoryName")
    private String categoryName;

    /**
     * Holds 0 when Total is absent.
     */
    @SerializedName("Total")
    private int total;


    public String getCategoryName() {
        return categoryName;
    }

    public int getTotal() {
        return total;
    }
}
