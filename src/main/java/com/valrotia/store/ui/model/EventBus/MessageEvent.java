/*
 * General-purpose event carrying any object as its final message payload.
 */
package com.valrotia.store.ui.model.EventBus;

public class MessageEvent {
    public final Object message;

    public MessageEvent(Object message) {
        this.message = message;
    }
}
