/*
 * Business search reply. The JSON object under RESPONSE is parsed into a
 * BusinessSearchResponseData, which getResponseData returns, next to whatever BaseResponse
 * declares.
 */
package com.valrotia.store.network.volley.model.search.business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

import java.io.Serializable;

public class BusinessSearchResponse extends BaseResponse implements Serializable {

    @SerializedName("RESPONSE")
    @Expose
    private BusinessSearchResponseData rESPONSE;


    public BusinessSearchResponseData getResponseData() {
        return rESPONSE;
    }


}
