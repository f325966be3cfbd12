/*
 * One entry of the category tag list. It maps the same Image and Categoryname keys as
 * BrowseCategoryTagDetail, and the lowercase n in Categoryname must match the JSON exactly.
 */
package com.valrotia.store.network.volley.model.categorytaglist;

import com.google.gson.annotations.SerializedName;

public class BrowseCategoryTagListDetail {

    @SerializedName(value = "Categoryname")
    private String categoryName;

    @SerializedName(value = "Image")
    private String image;

    public String getCategoryName() {
        return categoryName;
    }

    public String getImage() {
        return image;
    }
}
