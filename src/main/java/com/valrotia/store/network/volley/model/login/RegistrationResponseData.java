/*
 * Registration payload holding the userid returned by the call, which reads as 0 when the reply
 * omits it.
 */
package com.valrotia.store.network.volley.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationResponseData
{
    @Expose
    @SerializedName("userid")
    private int userid;

    public int getUserid() {
        return userid;
    }
}
