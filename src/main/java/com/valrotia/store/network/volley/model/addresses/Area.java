/*
 * Gson model for one area, holding the id and name read from the areaId and areaName keys.
 */
package com.valrotia.store.network.volley.model.addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Area {
    @Expose
    @SerializedName("areaId")
    private int areaId;

    public int getAreaId(){
        return this.areaId;
    }

    @Expose
    @SerializedName("areaName")
    private String areaName;

    public String getAreaName(){
        return this.areaName;
    }
}
