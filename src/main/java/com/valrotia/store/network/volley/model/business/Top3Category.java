/*
 * Names one of the top categories listed for a business; marked Serializable so it can be written
 * with Java serialization.
 */
package com.valrotia.store.network.volley.model.business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Top3Category implements Serializable {

    @Expose
    @SerializedName("categoryName")
    public String categoryName;
}
