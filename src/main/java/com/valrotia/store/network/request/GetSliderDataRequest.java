/*
 * Builds a GET request to ITEM_GET_CATEGORY_URL and parses the reply into SliderDataResponse. It
 * needs nothing beyond the context. Unlike the other requests here, it sends a null JSON body and
 * leaves caching on.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.sliderdata.SliderDataResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Retrive data for slidr in normal screen
 */
public class GetSliderDataRequest extends BaseRequest {

    public GetSliderDataRequest(Context context) {
        super(context);
    }

    public String getServiceUrl() {
        return NetworkConstants.ITEM_GET_CATEGORY_URL;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<String, String>();
        return header;
    }

    public JSONObject getJsonRequest() {
        return null;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<SliderDataResponse> sliderDataGsonRequest = new GsonRequest<>(Request.Method.GET, getServiceUrl(),
                SliderDataResponse.class, null, listener, errorListener, getJsonRequest());
        // Caching is enabled, so Volley may answer a repeated request from its cache. This is the
        // only request in this group that allows that.
        sliderDataGsonRequest.setShouldCache(true);
        sliderDataGsonRequest.setHeader(getHeaders());
        return sliderDataGsonRequest;
    }

}
