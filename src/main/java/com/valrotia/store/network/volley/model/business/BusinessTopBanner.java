/*
 * One top banner of a business, kept as its image string and marked Serializable for Java
 * serialization.
 */
package com.valrotia.store.network.volley.model.business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessTopBanner implements Serializable {

    @Expose
    @SerializedName("image")
    public String image;
}
