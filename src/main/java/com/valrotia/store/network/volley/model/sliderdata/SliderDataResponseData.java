/*
 * Holds the top-level category list read from the key "Category"; the list is null when that key
 * is absent.
 */
package com.valrotia.store.network.volley.model.sliderdata;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class SliderDataResponseData {

    @Expose
    private ArrayList<Category> Category;

    public ArrayList<Category> getCategory() {
        return Category;
    }
}
