/*
 * Payload of the forgot-password reply, holding a numeric userid that reads as 0 when the key is
 * missing.
 */
package com.valrotia.store.network.volley.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordResponseData
{
    @Expose
    @SerializedName("userid")
    private int userid;

    public int getUserid() {
        return userid;
    }
}
