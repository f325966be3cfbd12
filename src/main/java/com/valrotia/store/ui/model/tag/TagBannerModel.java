/*
 * Holds a tag banner value and the URL of its banner image.
 */
package com.valrotia.store.ui.model.tag;

import java.io.Serializable;

public class TagBannerModel implements Serializable {

    private String tagBanner;
    private String bannerURL;

    public String getTagBanner() {
        return tagBanner;
    }

    public String getBannerURL() {
        return bannerURL;
    }
}
