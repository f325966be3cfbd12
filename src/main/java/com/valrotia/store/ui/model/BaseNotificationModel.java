/*
 * Base for notification models; each subclass reports one fixed Type.
 */
package com.valrotia.store.ui.model;

public abstract class BaseNotificationModel {
    public abstract Type getType();

    public enum Type {PROGRESS, PROMO, ORDER, CART, CHECKOUT}
}
