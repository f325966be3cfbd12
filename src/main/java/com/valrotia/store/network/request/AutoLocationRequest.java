/*
 * Builds a GET for location suggestions and parses the reply as AutoLocationResponse. The typed
 * text is URL-encoded into a loc query parameter on AUTO_LOCATION_URL. Parameters and headers are
 * fresh empty maps, and the body is null.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.autolocation.AutoLocationResponse;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Suggest request to Server
 */

public class AutoLocationRequest extends BaseRequest {

    /**
     * Read only when getServiceUrl runs, so the URL reflects the text held at the moment
     * createServerRequest is called.
     */
    String mSearchText;

    public AutoLocationRequest(Context context, String searchText) {
        super(context);
        mSearchText = searchText;
    }

    public String getServiceUrl() {
        String params = "";
        try {
            // Form encoding turns "new york" into "new+york", giving "?loc=new+york". If encoding
            // throws, including on a null search text, params stays empty and the URL ends in
            // "?loc=".
            params = URLEncoder.encode(mSearchText, "UTF-8");
        } catch (Exception e) {

        }

        return NetworkConstants.AUTO_LOCATION_URL + "?loc=" + params;
    }

    public HashMap<String, String> getParameters() {
        HashMap<String, String> parameter = new HashMap<>();
        return parameter;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();
        return header;
    }

    public JSONObject getJsonRequest() {
        return null;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {

        GsonRequest<AutoLocationResponse> suggestRequest = new GsonRequest<>(Request.Method.GET
                , getServiceUrl(), AutoLocationResponse.class
                , getParameters(), listener, errorListener
                , getJsonRequest());
        suggestRequest.setShouldCache(false);
        suggestRequest.setHeader(getHeaders());
        suggestRequest.setParams(getParameters());

        return suggestRequest;
    }
}
