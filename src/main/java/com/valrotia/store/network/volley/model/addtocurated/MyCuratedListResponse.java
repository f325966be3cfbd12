/*
 * Curated list data sits under RESPONSE, and the initializer keeps the field non-null when that
 * key is missing.
 */
package com.valrotia.store.network.volley.model.addtocurated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class MyCuratedListResponse extends BaseResponse{

    @Expose
    @SerializedName("RESPONSE")
    public MyCuratedListResponseData response = new MyCuratedListResponseData();
}
