/*
 * Order-level summary inside an Orderlist, holding the id, date, an int status and three money
 * amounts that arrive already formatted as strings, so no arithmetic happens here. It is
 * Serializable so that an Orderlist holding it can be serialized whole.
 */
package com.valrotia.store.network.volley.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetail implements Serializable
{
    /**
     * The text is ready for display; turning it back into a number depends on how the server
     * formatted it.
     */
    @Expose
    @SerializedName("formatdeliverycharges")
    private String formatdeliverycharges;

    @Expose
    @SerializedName("formatordertotal")
    private String formatordertotal;

    @Expose
    @SerializedName("formatdiscount")
    private String formatdiscount;

    @Expose
    @SerializedName("orderdate")
    private String orderdate;

    /**
     * An int code whose meanings are not defined in this class; 0 if the key is absent.
     */
    @Expose
    @SerializedName("status")
    private int status;

    /**
     * The order id is text, not a number, the same as in OrderDetailsList.
     */
    @Expose
    @SerializedName("orderid")
    private String orderid;


    public String getOrderid() {
        return orderid;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public int getStatus() {
        return status;
    }

    public String getFormatdeliverycharges() {
        return formatdeliverycharges;
    }

    public String getFormatordertotal() {
        return formatordertotal;
    }

    public String getFormatdiscount() {
        return formatdiscount;
    }
}
