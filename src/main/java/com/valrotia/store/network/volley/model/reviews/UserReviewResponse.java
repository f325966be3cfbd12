/*
 * User review reply whose JSON object under RESPONSE is parsed into UserReviewResponseData, next
 * to whatever BaseResponse declares.
 */
package com.valrotia.store.network.volley.model.reviews;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class UserReviewResponse extends BaseResponse {

    @SerializedName("RESPONSE")
    private UserReviewResponseData response;

    public UserReviewResponseData getResponse() {
        return response;
    }
}
