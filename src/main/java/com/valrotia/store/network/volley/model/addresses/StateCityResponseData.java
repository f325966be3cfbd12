/*
 * Wraps the StateCity list; with no initializer, getStateCity returns null when the key is absent,
 * so callers must check before iterating.
 */
package com.valrotia.store.network.volley.model.addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StateCityResponseData {

    @Expose
    @SerializedName("StateCity")
    private ArrayList<StateCity> StateCity;

    public StateCityResponseData() {
    }

    public ArrayList<StateCity> getStateCity() {
        return StateCity;
    }
}
