/*
 * Wraps an untyped payload in a final field for search-page selection.
 */
package com.valrotia.store.ui.model.EventBus;

public class SearchPageSelectEvent {

    public final Object message;

    public SearchPageSelectEvent(Object message) {
        this.message = message;
    }
}
