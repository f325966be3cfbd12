/*
 * One sort choice with Title, Selected and Params strings read from capitalised JSON keys.
 */
package com.valrotia.store.network.volley.model.search.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SortOption implements Serializable {

    @SerializedName("Title")
    @Expose
    private String Title;
    /**
     * Selected is text rather than a boolean or an int, so callers must compare its string value.
     */
    @SerializedName("Selected")
    @Expose
    private String Selected;
    @SerializedName("Params")
    @Expose
    private String Params;

    /**
     * @return The Title
     */
    public String getTitle() {
        return Title;
    }


    /**
     * @return The Selected
     */
    public String getSelected() {
        return Selected;
    }

    /**
     * @return The Params
     */
    public String getParams() {
        return Params;
    }


}
