/*
 * Holds the delivery charge from "chargesamount" as an int. It is 0 when the key is absent, and a
 * fractional number in the reply fails to parse.
 */
package com.valrotia.store.network.volley.model.itemdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryChargeResponseData implements Serializable {

    @SerializedName("chargesamount")
    @Expose
    private int chargesamount;

    public int getChargesamount() {
        return chargesamount;
    }
}
