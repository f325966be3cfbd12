/*
 * Category facet entry from a product search: a field and value pair with its match count, a
 * selected flag held as an int, a showCount switch and nested Pivot entries. The fields carry only
 * @Expose, so under default field naming Gson matches JSON keys to the field names exactly.
 */
package com.valrotia.store.network.volley.model.search.products;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoriesProduct implements Serializable {

    @Expose
    private String field;
    @Expose
    private String value;
    @Expose
    private int count;
    /**
     * Starts as an empty list, so getPivot is non-null when the key is absent.
     */
    @Expose
    private List<Pivot> pivot = new ArrayList<Pivot>();
    @Expose
    private int selected;
    @Expose
    private boolean showCount;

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
     * @return The pivot
     */
    public List<Pivot> getPivot() {
        return pivot;
    }

    /**
     * @return The selected
     */
    public int getSelected() {
        return selected;
    }

    /**
     * @return The showCount
     */
    public boolean isShowCount() {
        return showCount;
    }


}
