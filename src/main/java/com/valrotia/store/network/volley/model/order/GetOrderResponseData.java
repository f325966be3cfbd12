/*
 * One page of order history: the orders, a cursor for the next page, an order count and the
 * reasons a user can pick when cancelling.
 */
package com.valrotia.store.network.volley.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetOrderResponseData
{
    @Expose
    @SerializedName("nextCursorMark")
    private String nextCursorMark;

    @Expose
    @SerializedName("OrderList")
    private ArrayList<Orderlist> orderlist;

    @Expose
    @SerializedName("totalOrderCount")
    private int totalOrderCount;

    /**
     * Each entry pairs an int value with display text, as defined in OrderCancelReason.
     */
    @Expose
    @SerializedName("OrderCancelReason")
    private ArrayList<OrderCancelReason> orderCancelReason;

    /**
     * Returns the nextCursorMark cursor under a different name, and null when the reply omits it.
     */
    public String getNextPage() {
        return nextCursorMark;
    }

    public ArrayList<Orderlist> getOrderlist() {
        return orderlist;
    }

    public int getTotalOrderCount() {
        return totalOrderCount;
    }

    public ArrayList<OrderCancelReason> getOrderCancelReason() {
        return orderCancelReason;
    }
}
