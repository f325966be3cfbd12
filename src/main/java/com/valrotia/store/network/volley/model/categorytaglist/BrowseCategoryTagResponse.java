/*
 * Top-level reply for a category tag page: the inherited base fields plus a RESPONSE object that
 * Gson maps into BrowseCategoryTagResponseData.
 */
package com.valrotia.store.network.volley.model.categorytaglist;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class BrowseCategoryTagResponse extends BaseResponse {

    @SerializedName("RESPONSE")
    private BrowseCategoryTagResponseData response;

    public BrowseCategoryTagResponseData getResponse() {
        return response;
    }
}
