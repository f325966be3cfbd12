/*
 * Wraps an untyped payload in a final field for image selection events.
 */
package com.valrotia.store.ui.model.EventBus;

public class ImageSelectEvent {

    public final Object message;

    public ImageSelectEvent(Object message) {
        this.message = message;
    }
}
