/*
 * Gson target for the login reply, where RESPONSE is mapped to LoginResponseData, which in turn
 * holds the UserDetail.
 */
package com.valrotia.store.network.volley.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class LoginResponse extends BaseResponse
{
    @Expose
    @SerializedName("RESPONSE")
    private LoginResponseData RESPONSE;

    public LoginResponseData getRESPONSE()
    {
        return RESPONSE;
    }
}
