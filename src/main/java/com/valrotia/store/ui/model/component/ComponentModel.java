/*
 * Holds a single component key that can be read but has no setter in this class.
 */
package com.valrotia.store.ui.model.component;

public class ComponentModel {

    private String componentKey;

    public String getComponentKey(){
        return componentKey;
    }
}
