/*
 * Wraps an untyped payload in a final field for tag selection.
 */
package com.valrotia.store.ui.model.EventBus;

public class TagSelectEvent {

    public final Object message;

    public TagSelectEvent(Object message) {
        this.message = message;
    }
}
