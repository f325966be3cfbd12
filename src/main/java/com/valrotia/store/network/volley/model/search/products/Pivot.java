/*
 * Nested facet entry under a CategoriesProduct. It has the same field, value, count and selected
 * members as its parent, but no showCount flag and no further nesting. Missing ints read as zero.
 */
package com.valrotia.store.network.volley.model.search.products;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Pivot implements Serializable {

    @Expose
    private String field;
    @Expose
    private String value;
    @Expose
    private int count;
    @Expose
    private int selected;

    /**
     * @return The field
     */
    public String getField() {
        return field;
    }

    /**
     * @return The value
     */
    public String getValue() {
        return value;
    }

    /**
     * @return The count
     */
    public int getCount() {
        return count;
    }

    /**
     * @return The selected
     */
    public int getSelected() {
        return selected;
    }


}
