/*
 * Callback that hands the Supplier the user picked to its listener.
 */
package com.valrotia.store.callback;

import com.valrotia.store.network.volley.model.itemdetail.Supplier;

public interface OtherSellerSelectListener {
    void onSelectSeller(Supplier supplier);
}
