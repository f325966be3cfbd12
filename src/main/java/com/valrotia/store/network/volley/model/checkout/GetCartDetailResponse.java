/*
 * Envelope for the cart detail call: the BaseResponse fields plus the GetCartDetailData read from
 * the JSON key RESPONSE, which its getter returns unchanged.
 */
package com.valrotia.store.network.volley.model.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class GetCartDetailResponse extends BaseResponse {
    @SerializedName("RESPONSE")
    @Expose
    private GetCartDetailData RESPONSE;

    public GetCartDetailData getRESPONSE() {
        return RESPONSE;
    }

}
