/*
 * Holds the area list and an integer chargesamount that arrive together in one reply.
 */
package com.valrotia.store.network.volley.model.addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AreaResponseData{

    @Expose
    @SerializedName("area")
    private ArrayList<Area> areas = new ArrayList<Area>();

    public ArrayList<Area> getAreas(){
        return this.areas;
    }

    @Expose
    @SerializedName("chargesamount")
    private int chargesamount;

    public int getChargesamount(){
        return this.chargesamount;
    }
}
