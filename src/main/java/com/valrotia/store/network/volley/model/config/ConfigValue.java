package com.valrotia.store.network.volley.model.config;

/**
 * Image size and quality worked out by ImageLoaderUtils.getConfigValue for one component on the
 * current screen and connection.
 */
public class ConfigValue {

    private int width;
    private int height;
    private int quality;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
