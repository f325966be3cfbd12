/*
 * Reply for the category browse list, where RESPONSE is a JSON array of CategoryItemModel groups;
 * Gson throws if RESPONSE arrives as an object. No field here has @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation would skip it.
 */
package com.valrotia.store.network.volley.model.categorylist;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

import java.util.ArrayList;

public class BrowseCategoryResponse extends BaseResponse {

    @SerializedName("RESPONSE")
    private ArrayList<CategoryItemModel> response;

    public ArrayList<CategoryItemModel> getResponse() {
        return response;
    }
}
