/*
 * One product of a business as a name and an image string, taken from the lowercase keys
 * productname and image.
 */
package com.valrotia.store.network.volley.model.business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BizProduct {

    @Expose
    @SerializedName("productname")
    public String productname;

    @Expose
    @SerializedName("image")
    public String image;
}
