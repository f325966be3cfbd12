/*
 * Holds image quality values for slow, 3G and Wi-Fi networks plus a version. Unannotated fields
 * are matched by their field names.
 */
package com.valrotia.store.ui.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VisualConfigModel {

    private int slownwImageQuality;
    private int version;
    private int wifiImageQuality;

    /**
     * A JSON key starting with a digit cannot be a Java identifier, so the annotation maps
     * "3gImageQuality" here.
     */
    @Expose
    @SerializedName("3gImageQuality")
    private int g3ImageQuality;

    public int getSlownwImageQuality() {
        return slownwImageQuality;
    }

    public int getWifiImageQuality() {
        return wifiImageQuality;
    }

    public int getVersion() {
        return version;
    }

    public int getG3ImageQuality() {
        return g3ImageQuality;
    }
}
