/*
 * Wraps the authentication reply: Gson fills the inherited base fields and maps the RESPONSE
 * object into an AuthResponseData, which getRESPONSE returns.
 */
package com.valrotia.store.network.volley.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class AuthResponse extends BaseResponse {

    @Expose
    @SerializedName("RESPONSE")
    private AuthResponseData RESPONSE;

    public AuthResponseData getRESPONSE() {
        return RESPONSE;
    }
}
