/*
 * Sends caller-built JSON by POST to GUEST_LOGIN_URL and parses the reply into GuestLoginResponse.
 * The JSON object stored at construction is handed over unchanged by getJsonRequest. The parameter
 * and header maps are empty, and caching is off.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.checkout.GuestLoginResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Request to log in as a guest.
 */
public class GuestLoginRequest extends BaseRequest {

    /**
     * Only the reference is stored, so changes the caller makes to this object before
     * createServerRequest runs are also sent.
     */
    private JSONObject data;

    public GuestLoginRequest(Context context, JSONObject data) {
        super(context);
        this.data = data;
    }

    /*
    Parameters for POST request
     */
    public HashMap<String, String> getParameters() {
        HashMap<String, String> parameter = new HashMap<String, String>();
        return parameter;
    }

    /*
    Headers for the request
     */
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<String, String>();
        return header;
    }

    /**
     * Url of the service
     */
    public String getServiceUrl() {
        return NetworkConstants.GUEST_LOGIN_URL;
    }

    /**
     * Post parameters. If you want to use POST request, you can
     * return Json object.
     */
    public JSONObject getJsonRequest() {
        return  data;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        // POST is used here, unlike the GET lookups, because the guest data travels in the JSON
        // body rather than in the URL.
        GsonRequest<GuestLoginResponse> sliderDataGsonRequest = new GsonRequest<>(Request.Method.POST, getServiceUrl(),
                GuestLoginResponse.class, getParameters(), listener, errorListener, getJsonRequest());
        sliderDataGsonRequest.setShouldCache(false);
        sliderDataGsonRequest.setHeader(getHeaders());
        return sliderDataGsonRequest;
    }
}
