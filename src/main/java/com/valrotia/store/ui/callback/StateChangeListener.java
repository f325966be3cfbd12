/*
 * Declares one callback that passes a state value as a string.
 */
package com.valrotia.store.ui.callback;

public interface StateChangeListener {

    void onStateChange(String state);
}
