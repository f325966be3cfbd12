/*
 * Response envelope that adds the cart detail payload, read from the JSON key RESPONSE, to the
 * BaseResponse fields. The getter hands back that payload, or null if the key was absent.
 */
package com.valrotia.store.network.volley.model.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class ConfirmationAfterLoginResponse extends BaseResponse {

    @SerializedName("RESPONSE")
    @Expose
    private GetCartDetailData RESPONSE;

    public GetCartDetailData getRESPONSE() {
        return RESPONSE;
    }

}
