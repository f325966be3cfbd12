/*
 * Gson target for the registration reply, pairing the BaseResponse fields with a
 * RegistrationResponseData payload under RESPONSE, which is null when that key is absent.
 */
package com.valrotia.store.network.volley.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class RegistrationResponse extends BaseResponse
{
    @Expose
    @SerializedName("RESPONSE")
    private RegistrationResponseData RESPONSE;

    public RegistrationResponseData getRESPONSE() {
        return RESPONSE;
    }
}
