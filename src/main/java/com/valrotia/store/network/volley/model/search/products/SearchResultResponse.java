/*
 * Product search reply whose JSON object under RESPONSE is parsed into SearchResultResponseData,
 * next to whatever BaseResponse declares.
 */
package com.valrotia.store.network.volley.model.search.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

import java.io.Serializable;

public class SearchResultResponse extends BaseResponse implements Serializable {

    @SerializedName("RESPONSE")
    @Expose
    private SearchResultResponseData responseData;

    public SearchResultResponseData getResponseData() {
        return responseData;
    }



}
