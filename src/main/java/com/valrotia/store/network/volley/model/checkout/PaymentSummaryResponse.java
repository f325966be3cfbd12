/*
 * Envelope whose RESPONSE key carries the dropitem and solditem strings. The getter is named
 * getPaymentSummaryResponseData and returns that object, or null if the key was absent.
 */
package com.valrotia.store.network.volley.model.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class PaymentSummaryResponse extends BaseResponse {

    @SerializedName("RESPONSE")
    @Expose
    private PaymentSummaryResponseData RESPONSE;

    public PaymentSummaryResponseData getPaymentSummaryResponseData() {
        return RESPONSE;
    }

}
