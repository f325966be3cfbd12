/*
 * Holds a versioned configuration state: an int version and a list of strings, read by Gson from
 * the "version" and "stateValue" keys; the list starts empty, so a missing key yields an empty
 * list rather than null.
 */
package com.valrotia.store.ui.model.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppConfigState implements Serializable {

    @SerializedName("version")
    private int version;

    @SerializedName("stateValue")
    private List<String> stateValue = new ArrayList<>();

    public int getVersion() {
        return version;
    }

    public List<String> getStateValue() {
        return stateValue;
    }
}
