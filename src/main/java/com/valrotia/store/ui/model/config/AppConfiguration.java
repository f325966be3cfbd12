/*
 * Carries the server and CDN base URLs for the app as Strings, plus a config version, each read by
 * Gson from a JSON key spelled exactly like the field. Only getters are exposed, so values change
 * only when a new instance is deserialized. An absent key leaves its field null. Callers building
 * URLs from these values must handle that case.
 */
package com.valrotia.store.ui.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfiguration {

    @Expose
    @SerializedName("version")
    private Integer version;

    @Expose
    @SerializedName("BASE_URL")
    private String BASE_URL;

    @Expose
    @SerializedName("CDN_URL")
    private String CDN_URL;

    @Expose
    @SerializedName("STORE_CDN_URL")
    private String STORE_CDN_URL;

    @Expose
    @SerializedName("CDN_NOTIFICATION_URL")
    private String CDN_NOTIFICATION_URL;

    @Expose
    @SerializedName("CDN_MENU_URL")
    private String CDN_MENU_URL;

    @Expose
    @SerializedName("CDN_SEARCH_IMAGE_URL") private String CDN_SEARCH_IMAGE_URL;

    public Integer getVersion() {
        return version;
    }

    public String getBASE_URL() {
        return BASE_URL;
    }

    public String getCDN_URL() {
        return CDN_URL;
    }

    public String getSTORE_CDN_URL() {
        return STORE_CDN_URL;
    }

    public String getCDN_NOTIFICATION_URL() {
        return CDN_NOTIFICATION_URL;
    }

    public String getCDN_MENU_URL() {
        return CDN_MENU_URL;
    }

    public String getCDN_SEARCH_IMAGE_URL() {
        return CDN_SEARCH_IMAGE_URL;
    }
}
