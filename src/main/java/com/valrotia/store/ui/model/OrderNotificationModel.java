/*
 * Order notification whose JSON keys differ from the Java field names; Gson's SerializedName maps
 * the two. Fields are exposed only through getters, and getType always reports ORDER.
 */
package com.valrotia.store.ui.model;

import com.google.gson.annotations.SerializedName;

public class OrderNotificationModel extends BaseNotificationModel {

    /**
     * Kept as the raw string from the "createddate" key, with no date parsing here.
     */
    @SerializedName("createddate")
    private String createdDate;

    @SerializedName("orderid")
    private String orderId;

    /**
     * Has no annotation, so Gson matches it to a JSON key named "quantity" by field name.
     */
    private int quantity;

    @SerializedName("tracktext")
    private String trackText;

    /**
     * @return The orderId
     */
    public String getOrderId() {
        return orderId;
    }


    /**
     * @return The createdDate
     */
    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * @return The quantity
     */
    public int getQuantity() {
        return quantity;
    }


    /**
     * @return The trackText
     */
    public String getTrackText() {
        return trackText;
    }

    @Override
    public Type getType() {
        return Type.ORDER;
    }
}
