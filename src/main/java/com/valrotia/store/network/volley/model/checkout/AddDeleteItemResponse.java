/*
 * Wraps the cart detail payload found under the JSON key RESPONSE on top of the BaseResponse
 * fields. The getter returns it unchanged, or null if the key was absent.
 */
package com.valrotia.store.network.volley.model.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class AddDeleteItemResponse extends BaseResponse {
    @SerializedName("RESPONSE")
    @Expose
    private GetCartDetailData RESPONSE;

    public GetCartDetailData getRESPONSE() {
        return RESPONSE;
    }
}
