/*
 * Envelope whose RESPONSE key holds LoginResponseData instead of cart data. Unlike the other
 * wrappers in this package, it is also marked Serializable.
 */
package com.valrotia.store.network.volley.model.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;
import com.valrotia.store.network.volley.model.login.LoginResponseData;

import java.io.Serializable;

public class GuestLoginResponse extends BaseResponse implements Serializable {

    @SerializedName("RESPONSE")
    @Expose
    private LoginResponseData RESPONSE;

    public LoginResponseData getRESPONSE() {
        return RESPONSE;
    }

}
