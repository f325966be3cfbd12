/*
 * Holds an image height and width as doubles; both are 0.0 when absent.
 */
package com.valrotia.store.ui.model.config;

public class NetworkTypeModel {
    private double height;
    private double width;

    public double getHeight() {
        return height;
    }

    public double getWidth() {
        return width;
    }
}
