/*
 * Posts a caller-built JSON body to the login endpoint and parses the reply as LoginResponse, with
 * caching off and an empty header map. The body is whatever object was passed to the constructor,
 * held by reference and sent as is. No fields are added or checked here.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.login.LoginResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Auto Login Request to Server.
 */

public class AutoLoginRequest extends BaseRequest {
    /**
     * Package-private and mutable, so code in the same package can replace it before
     * getJsonRequest reads it inside createServerRequest.
     */
    JSONObject requestJson;

    public AutoLoginRequest(Context context, JSONObject requestJson) {
        super(context);
        this.requestJson = requestJson;
    }

    public String getServiceUrl() {
        return NetworkConstants.LOGIN_URL;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();
        return header;
    }

    public JSONObject getJsonRequest() {
        return requestJson;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<LoginResponse> loginGsonRequest = new GsonRequest<>
                (Request.Method.POST, getServiceUrl(), LoginResponse.class
                        , null, listener, errorListener,
                        getJsonRequest());
        loginGsonRequest.setShouldCache(false);
        loginGsonRequest.setHeader(getHeaders());
        return loginGsonRequest;

    }
}
