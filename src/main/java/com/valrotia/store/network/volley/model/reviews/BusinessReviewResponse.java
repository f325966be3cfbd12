/*
 * Business review reply whose JSON object under RESPONSE is parsed into
 * BusinessReviewResponseData, next to whatever BaseResponse declares.
 */
package com.valrotia.store.network.volley.model.reviews;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class BusinessReviewResponse extends BaseResponse {

    @SerializedName("RESPONSE")
    private BusinessReviewResponseData response;

    public BusinessReviewResponseData getResponse() {
        return response;
    }
}
