/*
 * One gallery image of a business, kept as the single photo200 string.
 */
package com.valrotia.store.network.volley.model.business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BizGallery {

    @Expose
    @SerializedName("photo200")
    public String photo200;
}
