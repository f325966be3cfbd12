/*
 * Gson target that maps the "RESPONSE" key to a home-page layout model from the UI package.
 * getResponse returns null when that key is absent.
 */
package com.valrotia.store.network.volley.model.home;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;
import com.valrotia.store.ui.model.component.HomePageLayoutModel;

public class HomePageResponse extends BaseResponse{

    @SerializedName("RESPONSE")
    private HomePageLayoutModel response;

    public HomePageLayoutModel getResponse() {
        return response;
    }
}
