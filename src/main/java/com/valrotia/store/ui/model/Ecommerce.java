/*
 * Contract for models that can produce an analytics ecommerce Product.
 */
package com.valrotia.store.ui.model;

import com.google.android.gms.analytics.ecommerce.Product;

public interface Ecommerce {
    Product getProduct();
}
