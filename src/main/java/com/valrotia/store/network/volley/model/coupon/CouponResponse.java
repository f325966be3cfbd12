/*
 * Envelope for a coupon listing: the BaseResponse fields plus CouponResponseData taken from the
 * JSON key RESPONSE.
 */
package com.valrotia.store.network.volley.model.coupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class CouponResponse extends BaseResponse {

    @SerializedName("RESPONSE")
    @Expose
    private CouponResponseData RESPONSE;

    public CouponResponseData getRESPONSE() {
        return RESPONSE;
    }
}
