/*
 * Top-level reply for a business page: the inherited base fields plus a RESPONSE object that Gson
 * maps into BusinessDetailResponseData.
 */
package com.valrotia.store.network.volley.model.business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class BusinessDetailResponse extends BaseResponse {

    @Expose
    @SerializedName("RESPONSE")
    private BusinessDetailResponseData RESPONSE;

    public BusinessDetailResponseData getRESPONSE() {
        return RESPONSE;
    }
}
