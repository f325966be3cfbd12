/*
 * A named group of browse categories, with its entries taken from the Value key.
 */
package com.valrotia.store.network.volley.model.categorylist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryItemModel {

    /**
     * Has no SerializedName, so Gson fills it from a key spelled exactly name.
     */
    private String name;

    @SerializedName("Value")
    private ArrayList<BrowseCategoryModel> values;

    public ArrayList<BrowseCategoryModel> getValues() {
        return values;
    }

    public String getName() {
        return name;
    }
}
