/*
 * Has no annotations, so Gson reads the UiConfigModel from a JSON key named data.
 */
package com.valrotia.store.network.volley.model.config;

import com.valrotia.store.ui.model.config.UiConfigModel;

import java.io.Serializable;

public class ConfigResponseData implements Serializable {
    private UiConfigModel data;

    public UiConfigModel getData() {
        return data;
    }
}
