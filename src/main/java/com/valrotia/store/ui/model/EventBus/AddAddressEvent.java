/*
 * Wraps an untyped payload in a final field, posted for address additions.
 */
package com.valrotia.store.ui.model.EventBus;

public class AddAddressEvent {
    public final Object message;

    public AddAddressEvent(Object message) {
        this.message = message;
    }
}
