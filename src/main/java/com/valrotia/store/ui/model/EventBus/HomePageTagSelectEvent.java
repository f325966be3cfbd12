/*
 * Wraps an untyped payload in a final field for home-page tag selection.
 */
package com.valrotia.store.ui.model.EventBus;

public class HomePageTagSelectEvent {
    public final Object message;

    public HomePageTagSelectEvent(Object message) {
        this.message = message;
    }
}
