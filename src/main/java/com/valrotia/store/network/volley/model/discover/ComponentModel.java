/*
 * Holds one section key that Gson reads by field name; DiscoverPageLayoutModel keeps a list of
 * these as the layout order.
 */
package com.valrotia.store.network.volley.model.discover;

public class ComponentModel {
    private String componentKey;

    public String getComponentKey() {
        return componentKey;
    }
}
