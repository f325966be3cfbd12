/*
 * Serializable Gson model for one city, read from the CityId and CityName keys; it has no setters,
 * so its values come only from deserialization.
 */
package com.valrotia.store.network.volley.model.addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class City implements Serializable {

    @Expose
    @SerializedName("CityId")
    private int CityId;
    @Expose
    @SerializedName("CityName")
    private String CityName;

    public City() {
    }

    public int getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

}
