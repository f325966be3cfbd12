/*
 * Gson target for the order history reply, holding GetOrderResponseData under RESPONSE; the
 * explicit null initializer is what callers get when that key is missing.
 */
package com.valrotia.store.network.volley.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class GetOrderResponse extends BaseResponse
{

    @Expose
    @SerializedName("RESPONSE")
    private GetOrderResponseData RESPONSE = null;

    public GetOrderResponseData getRESPONSE() {
        return RESPONSE;
    }

}
