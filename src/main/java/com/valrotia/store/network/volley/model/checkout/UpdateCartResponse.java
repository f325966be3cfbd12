/*
 * Same shape as the other cart envelopes: the BaseResponse fields plus GetCartDetailData under the
 * JSON key RESPONSE, returned as-is by getRESPONSE.
 */
package com.valrotia.store.network.volley.model.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class UpdateCartResponse extends BaseResponse {
    @SerializedName("RESPONSE")
    @Expose
    private GetCartDetailData RESPONSE;

    public GetCartDetailData getRESPONSE() {
        return RESPONSE;
    }


}
