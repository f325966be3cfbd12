/*
 * Holds the session token and its validity, both read from the RESPONSE object of the
 * authentication reply.
 */
package com.valrotia.store.network.volley.model.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthResponseData {

    @Expose
    @SerializedName("sessionToken")
    private String sessionToken;

    /**
     * Stays 0 when the validity key is absent or null, so 0 also means it was not sent.
     */
    @Expose
    @SerializedName("validity")
    private int validity;

    public String getSessionToken() {
        return sessionToken;
    }

    public int getValidity() {
        return validity;
    }
}
