/*
 * One order-history entry holding a SKU image and SKU name, read from the JSON keys skuimage and
 * skuname. Either getter returns null when its key is missing.
 */
package com.valrotia.store.network.volley.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserOrderHistory implements Serializable {
    @SerializedName("skuimage")
    @Expose
    private String skuimage;

    @SerializedName("skuname")
    @Expose
    private String skuname;

    public String getSkuname() {
        return skuname;
    }

    public String getSkuimage() {
        return skuimage;
    }
}
