/*
 * Lists the four kinds of entry a slider menu item can represent.
 */
package com.valrotia.store.ui.model.menu;

public enum CategoryType {
    Tag, Category, Product, Menu
}
