/*
 * Gson target for a following-list reply. The "RESPONSE" key fills the payload, and getResponse
 * returns null when that key is absent.
 */
package com.valrotia.store.network.volley.model.follower;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class UserFollowingResponse extends BaseResponse{
    @SerializedName("RESPONSE")
    private UserFollowingResponseData response;

    public UserFollowingResponseData getResponse() {
        return response;
    }
}
