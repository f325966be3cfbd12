/*
 * Wraps an untyped payload in a final field for tab selection.
 */
package com.valrotia.store.ui.model.EventBus;

public class TabSelectEvent {
    public final Object message;

    public TabSelectEvent(Object message) {
        this.message = message;
    }
}
