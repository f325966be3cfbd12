/*
 * Holds two strings, dropitem and solditem, exactly as the server sends them. Gson fills both and
 * the getters return them without parsing, so either may be null if its key is missing.
 */
package com.valrotia.store.network.volley.model.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentSummaryResponseData implements Serializable {

    @SerializedName("dropitem")
    @Expose
    private String  dropitem;

    @SerializedName("solditem")
    @Expose
    private String  solditem;

    public String getSolditem() {
        return solditem;
    }

    public String getDropitem() {
        return dropitem;
    }
}
