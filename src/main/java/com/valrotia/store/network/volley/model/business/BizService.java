/*
 * One service of a business, holding only the name from the servicename key.
 */
package com.valrotia.store.network.volley.model.business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BizService {

    @Expose
    @SerializedName("servicename")
    public String servicename;
}
