/*
 * Wraps the image dimensions used on a fast network, read from the "FAST_NETWORK" key; null when
 * that key is absent.
 */
package com.valrotia.store.ui.model.config;

import com.google.gson.annotations.SerializedName;

public class ComponentConfigModel {

    @SerializedName("FAST_NETWORK")
    private NetworkTypeModel fastNetwork;

    public NetworkTypeModel getFastNetwork() {
        return fastNetwork;
    }
}
