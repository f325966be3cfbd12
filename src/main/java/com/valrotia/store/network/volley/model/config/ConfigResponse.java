/*
 * Configuration envelope in which Gson maps the JSON key RESPONSE onto the field named response.
 * getResponse returns that field.
 */
package com.valrotia.store.network.volley.model.config;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

import java.io.Serializable;

public class ConfigResponse extends BaseResponse implements Serializable {
    @SerializedName("RESPONSE")
    private ConfigResponseData response;

    public ConfigResponseData getResponse() {
        return response;
    }
}
