/*
 * One item line of an order, despite the plural name, with product image, name and link, quantity
 * and total price, plus status data and a cancel flag. Several of these sit in an Orderlist's
 * list, and each repeats the orderid as text. It is Serializable so the enclosing Orderlist can be
 * serialized.
 */
package com.valrotia.store.network.volley.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetailsList implements Serializable
{
    @Expose
    @SerializedName("skuimage")
    private String skuimage;

    @Expose
    @SerializedName("skuname")
    private String skuname;

    @Expose
    @SerializedName("skuurl")
    private String skuurl;

    /**
     * An int, unlike the preformatted money strings in OrderDetail.
     */
    @Expose
    @SerializedName("totalprice")
    private int totalprice;

    @Expose
    @SerializedName("quantity")
    private int quantity;

    @Expose
    @SerializedName("orderid")
    private String orderid;

    /**
     * Status arrives in three forms, orderstatus as text and previousstatus and code as ints, and
     * this class does not relate them.
     */
    @Expose
    @SerializedName("orderstatus")
    private String orderstatus;

    @Expose
    @SerializedName("previousstatus")
    private int previousstatus;

    @Expose
    @SerializedName("code")
    private int code;

    /**
     * A single string, not a list.
     */
    @Expose
    @SerializedName("suborderitems")
    private String suborderitems;

    /**
     * Exposed through isCancelable and false when the key is missing.
     */
    @Expose
    @SerializedName("isCancelable")
    private boolean isCancelable;

    @Expose
    @SerializedName("tracktext")
    private String tracktext;




    public String getOrderid() {
        return orderid;
    }

    public String getSkuimage() {
        return skuimage;
    }

    public String getSkuname() {
        return skuname;
    }

    public int getTotalprice() {
        return totalprice;
    }

    public String getSkuurl() {
        return skuurl;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public int getCode() {
        return code;
    }

    public int getPreviousstatus() {
        return previousstatus;
    }

    public String getSuborderitems() {
        return suborderitems;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    public String getTracktext() {
        return tracktext;
    }
}
