/*
 * Declares callbacks for a cart screen. Three act on a single Cartitemlist entry: open, remove, or
 * set a new quantity. The other three act on the coupon: remove, apply by code, or pick one.
 */
package com.valrotia.store.ui.callback;

import com.valrotia.store.network.volley.model.checkout.Cartitemlist;

public interface CartItemClickListener {

    void itemClick(Cartitemlist cartitemlist);

    void removeItem(Cartitemlist cartitemlist);

    void updateQuantity(Cartitemlist cartitemlist, int quantity);

    void removeCoupon();

    void applyCoupon(String coupon);

    void chooseCoupon();

}
