/*
 * Price range bounds read as whole integers from the capitalised JSON keys Min and Max. A missing
 * bound reads as zero, so zero cannot be told apart from an absent key.
 */
package com.valrotia.store.network.volley.model.search.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PriceFilter implements Serializable {

    @SerializedName("Min")
    @Expose
    private int min;
    @SerializedName("Max")
    @Expose
    private int max;

    /**
     * @return The min
     */
    public int getMin() {
        return min;
    }


    /**
     * @return The max
     */
    public int getMax() {
        return max;
    }


}
