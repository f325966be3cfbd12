/*
 * One selectable value inside a Facetlist: a display title, a param string, a match count and a
 * selected flag held as an int.
 */
package com.valrotia.store.network.volley.model.search.products;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Itemlist implements Serializable {
    @Expose
    private String title;
    @Expose
    private String param;
    /**
     * The count is kept as a String, not a number, so callers must parse it before doing
     * arithmetic with it.
     */
    @Expose
    private String count;
    @Expose
    private int selected;

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return The count
     */
    public String getCount() {
        return count;
    }


    /**
     * @return The selected
     */
    public int getSelected() {
        return selected;
    }

    /**
     * @return The param
     */
    public String getParam() {
        return param;
    }
}
