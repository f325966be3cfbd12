/*
 * Sorting block shared by the product and business search payloads: a FilterType string plus the
 * SortOption choices under sortoptions. The list stays null when its key is absent, and
 * getSortoptions returns it without copying.
 */
package com.valrotia.store.network.volley.model.search.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SortingOptions implements Serializable {

    @SerializedName("FilterType")
    @Expose
    private String FilterType;
    @SerializedName("sortoptions")
    @Expose
    private List<SortOption> sortoptions;

    /**
     * @return The FilterType
     */
    public String getFilterType() {
        return FilterType;
    }

    /**
     * @return The sortoptions
     */
    public List<SortOption> getSortoptions() {
        return sortoptions;
    }


}
