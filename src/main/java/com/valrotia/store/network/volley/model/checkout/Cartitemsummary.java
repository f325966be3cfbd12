/*
 * Cart totals as the server sends them, already formatted as display strings, plus an integer
 * coupon error field. Gson fills the fields and the class only exposes them.
 */
package com.valrotia.store.network.volley.model.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Cartitemsummary implements Serializable {
    /**
     * Kept as a raw int and returned as received; it is 0 when the key is absent.
     */
    @SerializedName("couponerr")
    @Expose
    private int couponerr;
    @SerializedName("formatsubtotal")
    @Expose
    private String formatSubtotal;
    @SerializedName("formatdelivery")
    @Expose
    private String formatDelivery;
    @SerializedName("formatdiscount")
    @Expose
    private String formatDiscount;
    @SerializedName("formatgrandtotal")
    @Expose
    private String formatGrandTotal;

    public int getCouponerr() {
        return couponerr;
    }

    public String getFormatSubtotal() {
        return formatSubtotal;
    }

    public String getFormatDelivery() {
        return formatDelivery;
    }

    public String getFormatDiscount() {
        return formatDiscount;
    }

    public String getFormatGrandTotal() {
        return formatGrandTotal;
    }
}
