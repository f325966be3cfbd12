/*
 * A city an item is linked to, read from "cityid" and "city". The id is 0 when its key is absent.
 */
package com.valrotia.store.network.volley.model.itemdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SkuCity implements Serializable{

        @SerializedName("cityid")
        @Expose
        private int cityId;
        @SerializedName("city")
        @Expose
        private String cityName;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
