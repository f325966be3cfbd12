/*
 * Reply model for the saved-business list; Gson reads the "RESPONSE" key into a
 * UserSaveBizListResponseData with the count and the entries.
 */
package com.valrotia.store.network.volley.model.userbusiness;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class UserSaveBizListResponse extends BaseResponse {

    @SerializedName("RESPONSE")
    private UserSaveBizListResponseData response;

    public UserSaveBizListResponseData getResponse() {
        return response;
    }
}
