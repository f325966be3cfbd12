/*
 * One location entry as a label and value string pair, read through its public fields rather than
 * getters.
 */
package com.valrotia.store.network.volley.model.autolocation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationList {

    @Expose
    @SerializedName("label")
    public String label;

    @Expose
    @SerializedName("value")
    public String value;
}
