/*
 * One supplier offer for an item: business id and name, selling price as text, sla, supplier link
 * and status, read by Gson. It is Serializable so it can travel with the item-detail payload.
 */
package com.valrotia.store.network.volley.model.itemdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Supplier implements Serializable {

    @SerializedName("businessid")
    @Expose
    private int businessId;
    @SerializedName("businessname")
    @Expose
    private String businessName;
    @SerializedName("sellingprice")
    @Expose
    private String sellingPrice;
    @Expose
    private String sla;
    @Expose
    private String supurl;
    @Expose
    private int status;
    /**
     * This field carries no Gson annotation and nothing shown sets it, so it is false unless the
     * parser fills it from an "active" key.
     */
    private  boolean active;

    public int getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public String getSla() {
        return sla;
    }

    public String getSupurl() {
        return supurl;
    }

    public int getStatus() {
        return status;
    }

    public boolean isActive() {
        return active;
    }
}
