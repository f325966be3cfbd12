/*
 * Declares one callback that passes the clicked position and its ProductList entry.
 */
package com.valrotia.store.ui.callback;

import com.valrotia.store.network.volley.model.search.products.ProductList;

public interface ProductClickListener {

    void onItemClick(int position, ProductList productData);

}
