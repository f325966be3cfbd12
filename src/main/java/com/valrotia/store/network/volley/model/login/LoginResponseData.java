/*
 * Middle layer of the login reply that maps the UserDetail key; because both it and UserDetail are
 * Serializable, it can go through Java serialization whole.
 */
package com.valrotia.store.network.volley.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginResponseData implements Serializable
{
    @Expose
    @SerializedName("UserDetail")
    private UserDetail userDetail;

    public UserDetail getUserDetail() {
        return userDetail;
    }

}
