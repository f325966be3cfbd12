/*
 * Top-level reply for location suggestions: the inherited base fields plus a RESPONSE object that
 * Gson maps into AutoLocationResponseData.
 */
package com.valrotia.store.network.volley.model.autolocation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class AutoLocationResponse extends BaseResponse {

    @Expose
    @SerializedName("RESPONSE")
    private AutoLocationResponseData rESPONSE;

    public AutoLocationResponseData getRESPONSE() {
        return rESPONSE;
    }
}
