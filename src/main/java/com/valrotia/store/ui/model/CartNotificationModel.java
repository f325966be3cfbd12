package com.valrotia.store.ui.model;

/**
 * Cart notification with a header and body text, exposed only through getters, whose getType
 * always returns CART.
 */
public class CartNotificationModel extends BaseNotificationModel {
    private String header;
    private String text;

    public String getHeader() {
        return header;
    }

    public String getText() {
        return text;
    }

    @Override
    public Type getType() {
        return Type.CART;
    }
}
