/*
 * State data sits under RESPONSE, matched by field name; with no initializer, the field stays null
 * if that key is missing.
 */
package com.valrotia.store.network.volley.model.addresses;

import com.google.gson.annotations.Expose;
import com.valrotia.store.network.volley.model.BaseResponse;

public class StateCityResponse extends BaseResponse {

    @Expose
    private StateCityResponseData RESPONSE;

    public StateCityResponseData getRESPONSE() {
        return RESPONSE;
    }
}
