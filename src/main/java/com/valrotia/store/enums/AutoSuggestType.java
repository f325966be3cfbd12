package com.valrotia.store.enums;

/**
 * The Enum search type that should be passed in the auto suggest call.
 */
public enum AutoSuggestType {
    /**
     * The product.
     */
    Product("product"),
    /**
     * The service.
     */
    Service("service"),
    /**
     * The category.
     */
    Category("category"),
    /**
     * The sku.
     */
    Sku("sku"),
    /**
     * The top category.
     */
    TopCategory("topcat"),
    /**
     * The main.
     */
    Main("main"),
    /**
     * The business.
     */
    Business("business"),
    /**
     * The store.
     */
    Store("store");

    private final String searchType;

    AutoSuggestType(String searchType) {
        this.searchType = searchType;
    }

    /**
     * To string.
     *
     * @return the string
     */
    public String toString() {
        // This returns the value sent in the auto suggest call, not name(). For example,
        // TopCategory gives "topcat", so changing a string changes the request.
        return searchType;
    }
}
