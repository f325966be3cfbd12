/*
 * Reply model for the liked-business list; Gson reads the "RESPONSE" key into a
 * UserLikeListResponseData with the entries and the count.
 */
package com.valrotia.store.network.volley.model.userlikes;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class UserLikeListResponse extends BaseResponse {

    @SerializedName("RESPONSE")
    private UserLikeListResponseData response;

    public UserLikeListResponseData getResponse() {
        return response;
    }

}
