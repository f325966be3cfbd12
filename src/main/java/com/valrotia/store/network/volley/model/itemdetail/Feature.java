/*
 * One feature as a name and value pair. Its keys are "attributname" and "attributevalue", and they
 * must match the reply's spelling exactly for Gson to fill the fields.
 */
package com.valrotia.store.network.volley.model.itemdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Feature implements Serializable {

    @SerializedName("attributname")
    @Expose
    private String attributName;
    @SerializedName("attributevalue")
    @Expose
    private String attributeValue;

    public String getAttributName() {
        return attributName;
    }


    public String getAttributeValue() {
        return attributeValue;
    }

}
