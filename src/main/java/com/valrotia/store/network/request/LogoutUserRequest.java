/*
 * Posts caller-supplied JSON to LOGOUT_URL and parses the reply into LogoutUserResponse. The
 * object set at construction is returned as it is by getJsonRequest, so the caller decides what
 * the body holds. Headers are empty, no parameter map is passed and caching is off.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.login.LogoutUserResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Class use to logout user
 */

public class LogoutUserRequest extends BaseRequest {

    JSONObject jsonObject;

    public LogoutUserRequest(Context context, JSONObject jsonObject) {
        super(context);
        this.jsonObject = jsonObject;
    }

    public String getServiceUrl() {
        return NetworkConstants.LOGOUT_URL;
    }

    /**
     * Passing some request header
     */
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<String, String>();
        return header;
    }

    public JSONObject getJsonRequest() {
        return jsonObject;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<LogoutUserResponse> request = new GsonRequest<>(Request.Method.POST, getServiceUrl(),
                LogoutUserResponse.class, null, listener, errorListener, getJsonRequest());
        // Turning caching off keeps Volley from answering a logout with a stored reply.
        request.setShouldCache(false);
        request.setHeader(getHeaders());
        return request;
    }
}
