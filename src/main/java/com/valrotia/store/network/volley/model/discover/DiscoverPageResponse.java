/*
 * Maps the RESPONSE object onto a DiscoverPageLayoutModel, next to the fields that BaseResponse
 * declares.
 */
package com.valrotia.store.network.volley.model.discover;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class DiscoverPageResponse extends BaseResponse {
    @SerializedName("RESPONSE")
    private DiscoverPageLayoutModel response;

    /**
     * Returns null when the reply carried no RESPONSE object.
     */
    public DiscoverPageLayoutModel getResponse() {
        return response;
    }
}
