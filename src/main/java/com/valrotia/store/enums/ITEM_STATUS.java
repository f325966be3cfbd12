/*
 * Stock states, each with a fixed int code read through getValue: INSTOCK is 1, GETQUOTE 2,
 * OUTSTOCK 3.
 */
package com.valrotia.store.enums;

public enum ITEM_STATUS {

    INSTOCK(1),
    GETQUOTE(2),
    OUTSTOCK(3);

    private final int value;

    ITEM_STATUS(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
