/*
 * Gson target for the forgot-password reply, adding a nested payload read from the RESPONSE key to
 * the BaseResponse fields.
 */
package com.valrotia.store.network.volley.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class ForgotPasswordResponse extends BaseResponse
{
    @Expose
    @SerializedName("RESPONSE")
    private ForgotPasswordResponseData RESPONSE;

    public ForgotPasswordResponseData getRESPONSE() {
        return RESPONSE;
    }
}
