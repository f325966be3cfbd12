/*
 * Bundles every UI configuration section into one object: image sizes, visual quality, upgrade
 * prompt data, URL settings and app state. Each section is a separate model whose fields are
 * filled from the matching JSON object. A section missing from the payload is null.
 */
package com.valrotia.store.ui.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UiConfigModel implements Serializable {

    private ImageConfigModel imageConfig;

    private VisualConfigModel visualConfig;

    @Expose
    @SerializedName("appUpgradeData")
    private AppUpgradeData appUpgradeData;

    @Expose
    @SerializedName("appConfiguration")
    private AppConfiguration appConfiguration;

    /**
     * The JSON key is "state", not the field name, so the key must stay as annotated.
     */
    @Expose
    @SerializedName("state")
    private AppConfigState appConfigState;

    public ImageConfigModel getImageConfig() {
        return imageConfig;
    }

    public VisualConfigModel getVisualConfig() {
        return visualConfig;
    }

    public AppUpgradeData getAppUpgradeData() {
        return appUpgradeData;
    }

    public AppConfiguration getAppConfiguration() {
        return appConfiguration;
    }

    public AppConfigState getAppConfigState() {
        return appConfigState;
    }
}
