/*
 * Holds the location matches from RESPONSE; the list stays null when the location key is missing.
 */
package com.valrotia.store.network.volley.model.autolocation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AutoLocationResponseData {

    @Expose
    @SerializedName("location")
    public List<LocationList> location;
}
