/*
 * One cancellation option listed in GetOrderResponseData, pairing an int code with its display
 * text.
 */
package com.valrotia.store.network.volley.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderCancelReason
{
    /**
     * Reads as 0 when the key is missing.
     */
    @Expose
    @SerializedName("value")
    private int value;

    @Expose
    @SerializedName("text")
    private String text;

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
