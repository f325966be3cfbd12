/*
 * Declares a three-call contract over Itemlist facet values: add one, remove one, and ask whether
 * one is currently held.
 */
package com.valrotia.store.ui.callback;

import com.valrotia.store.network.volley.model.search.products.Itemlist;

public interface FacetValueChangeListener {

    void putFacetValue(Itemlist category);

    void removeFacetValue(Itemlist category);

    boolean containsFacetValue(Itemlist category);

}
