/*
 * Envelope whose RESPONSE key carries the delivery address list and the cart summary. Its getter
 * is named getDeliveryAddressResponseData, not getRESPONSE as in the cart wrappers.
 */
package com.valrotia.store.network.volley.model.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class DeliveryAddressResponse extends BaseResponse {

    @SerializedName("RESPONSE")
    @Expose
    private DeliveryAddressResponseData RESPONSE;

    public DeliveryAddressResponseData getDeliveryAddressResponseData() {
        return RESPONSE;
    }

}
