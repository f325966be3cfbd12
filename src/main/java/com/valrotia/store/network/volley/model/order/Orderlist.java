/*
 * One order in the history page, pairing its OrderDetail summary with its item lines.
 */
package com.valrotia.store.network.volley.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Orderlist implements Serializable
{
    /**
     * The field shares its name with its element type, and Java tells them apart by context. The
     * empty-list initializer means a missing key yields an empty list rather than null.
     */
    @Expose
    @SerializedName("OrderDetailsList")
    private ArrayList<OrderDetailsList> OrderDetailsList = new ArrayList<>();

    @Expose
    @SerializedName("orderDetails")
    private OrderDetail orderDetails;

    public OrderDetail getOrderDetails() {
        return orderDetails;
    }

    public ArrayList<OrderDetailsList> getOrderDetailsList() {
        return OrderDetailsList;
    }
}
