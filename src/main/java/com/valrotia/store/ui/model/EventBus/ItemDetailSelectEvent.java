/*
 * Wraps an untyped payload in a final field for item-detail selection.
 */
package com.valrotia.store.ui.model.EventBus;

public class ItemDetailSelectEvent {
    public final Object message;

    public ItemDetailSelectEvent(Object message) {
        this.message = message;
    }
}
