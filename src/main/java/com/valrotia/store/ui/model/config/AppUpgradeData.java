/*
 * Describes an app upgrade prompt read by Gson: a title, an HTML message, a prompt limit, a store
 * app version and whether the upgrade is mandatory. Int fields fall back to 0 when their key is
 * absent.
 */
package com.valrotia.store.ui.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppUpgradeData {

    @Expose
    @SerializedName("version")
    private int version;

    @Expose
    @SerializedName("maxPromptCount")
    private int maxPromptCount;

    @Expose
    @SerializedName("appUpgradeMessageHtml")
    private String appUpgradeMessageHtml;

    @Expose
    @SerializedName("appUpgradeTitle")
    private String appUpgradeTitle;

    /**
     * Boxed Boolean, so it stays null when the key is missing; calling code must not unbox it
     * blindly, because a null would throw.
     */
    @Expose
    @SerializedName("mandatoryUpgrade")
    private Boolean mandatoryUpgrade;

    @Expose
    @SerializedName("playstore_AppVersion")
    private int playstore_AppVersion;

    public int getVersion() {
        return version;
    }

    public int getMaxPromptCount() {
        return maxPromptCount;
    }

    public String getAppUpgradeMessageHtml() {
        return appUpgradeMessageHtml;
    }

    public String getAppUpgradeTitle() {
        return appUpgradeTitle;
    }

    public Boolean getMandatoryUpgrade() {
        return mandatoryUpgrade;
    }

    public int getPlaystore_AppVersion() {
        return playstore_AppVersion;
    }
}
