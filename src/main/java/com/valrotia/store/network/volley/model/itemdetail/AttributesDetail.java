/*
 * One name and value pair of an item attribute, read by Gson from "attributename" and
 * "attributevalue". It is Serializable so it can travel inside the serializable item-detail graph.
 * Each getter returns null when its key is missing.
 */
package com.valrotia.store.network.volley.model.itemdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AttributesDetail implements Serializable{
    @SerializedName("attributename")
    @Expose
    private String attributename;
    @SerializedName("attributevalue")
    @Expose
    private String attributevalue;

    public String getAttributename() {
        return attributename;
    }

    public String getAttributevalue() {
        return attributevalue;
    }
}
