/*
 * Holds a product count and a price as ints, both 0 when unset.
 */
package com.valrotia.store.ui.model.tag;

import java.io.Serializable;

public class ProductParamModel implements Serializable {

    private int count;
    private int price;

    public int getCount() {
        return count;
    }

    public int getPrice() {
        return price;
    }
}
