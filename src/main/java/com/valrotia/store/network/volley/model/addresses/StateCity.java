/*
 * Gson model for one state and its nested cities, read from the StateId, StateName and City keys.
 * Like City it is Serializable, so a whole state with its city list can go through Java
 * serialization.
 */
package com.valrotia.store.network.volley.model.addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StateCity implements Serializable {

    @Expose
    @SerializedName("StateId")
    private int StateId;
    @Expose
    @SerializedName("StateName")
    private String StateName;
    @Expose
    @SerializedName("City")
    private List<City> City = new ArrayList<City>();

    public StateCity() {
    }

    public int getStateId() {
        return StateId;
    }

    public String getStateName() {
        return StateName;
    }

    public List<City> getCity() {
        return City;
    }

}
