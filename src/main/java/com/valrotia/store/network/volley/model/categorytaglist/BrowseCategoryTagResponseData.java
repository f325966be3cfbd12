/*
 * Describes a category tag page: a total count, the detail of the current category and the list of
 * its tag entries, each read from its own key inside RESPONSE.
 */
package com.valrotia.store.network.volley.model.categorytaglist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrowseCategoryTagResponseData {

    /**
     * Holds 0 when totalCount is absent; it is read apart from categoryList, so nothing here ties
     * it to that list's size.
     */
    @SerializedName(value = "totalCount")
    private int totalCount;

    @SerializedName(value = "categoryDetail")
    private BrowseCategoryTagDetail categoryDetail;

    @SerializedName(value = "categoryList")
    private List<BrowseCategoryTagListDetail> categoryList;

    public int getTotalCount() {
        return totalCount;
    }

    public BrowseCategoryTagDetail getCategoryDetail() {
        return categoryDetail;
    }

    public List<BrowseCategoryTagListDetail> getCategoryList() {
        return categoryList;
    }
}
