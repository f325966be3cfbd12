/*
 * Image and name of the category being browsed, read from the Image and Categoryname keys; each
 * field stays null if its key is missing.
 */
package com.valrotia.store.network.volley.model.categorytaglist;

import com.google.gson.annotations.SerializedName;

public class BrowseCategoryTagDetail {

    @SerializedName("Image")
    private String Image;

    @SerializedName("Categoryname")
    private String Categoryname;

    public String getCategoryname() {
        return Categoryname;
    }

    public String getImage() {
        return Image;
    }
}
