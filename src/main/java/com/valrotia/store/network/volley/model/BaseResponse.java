/*
 * Base for reply models, in which Gson fills the STATUS_CODE and MESSAGE keys, which default to 0
 * and null when absent.
 */
package com.valrotia.store.network.volley.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @Expose
    @SerializedName("STATUS_CODE")
    private int STATUSCODE;

    @Expose
    private String MESSAGE;

    public int getResponseCode(){
        return STATUSCODE;
    }

    public String getResponseMessage(){
        return MESSAGE;
    }
}
