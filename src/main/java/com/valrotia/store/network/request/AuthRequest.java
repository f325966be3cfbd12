/*
 * Sends a GET to the authorization endpoint that carries only headers supplied by the caller, and
 * parses the reply as AuthResponse. Its body is null, and it passes a trailing false argument to
 * the GsonRequest constructor that the other requests here leave out.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.auth.AuthResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AuthRequest extends BaseRequest {

    /**
     * This is the caller's own map, not a copy, and getHeaders returns the same reference. Changes
     * the caller makes before createServerRequest runs therefore reach the request.
     */
    private HashMap<String, String> headers;

    public AuthRequest(Context mContext, HashMap<String, String> headers) {
        super(mContext);
        this.headers = headers;
    }

    public String getServiceUrl() {
        return NetworkConstants.AUTHORIZATION_URL;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public JSONObject getJsonRequest() {
        return null;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<AuthResponse> loginGsonRequest = new GsonRequest<>
                (Request.Method.GET, getServiceUrl(), AuthResponse.class
                        , null, listener, errorListener,
                        getJsonRequest(), false);
        loginGsonRequest.setShouldCache(false);
        loginGsonRequest.setHeader(getHeaders());
        return loginGsonRequest;
    }
}
