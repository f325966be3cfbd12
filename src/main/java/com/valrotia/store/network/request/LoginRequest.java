/*
 * Posts caller-built login JSON to one of two endpoints and parses the reply into LoginResponse.
 * The socialLogin flag, fixed at construction, picks SOCIAL_LOGIN_URL or LOGIN_URL. The JSON is
 * passed through unchanged as the body, headers are empty and caching is off.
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
 * Class use to login
 */
public class LoginRequest extends BaseRequest {

    JSONObject requestJson;
    private boolean socialLogin;


    public LoginRequest(Context mContext, JSONObject jsonObject, boolean socialLogin) {
        super(mContext);
        requestJson = jsonObject;
        this.socialLogin = socialLogin;
    }

    public String getServiceUrl() {
        // True selects the social endpoint and false the regular one. Both share the same body
        // handling and response type here.
        return socialLogin ? NetworkConstants.SOCIAL_LOGIN_URL : NetworkConstants.LOGIN_URL;
    }

    /**
     * Passing some request header
     */
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<String, String>();
        return header;
    }

    public JSONObject getJsonRequest() {
        return requestJson;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        // No parameter map is passed, so all login data goes in the JSON body.
        GsonRequest<LoginResponse> loginGsonRequest = new GsonRequest<>(Request.Method.POST, getServiceUrl(),
                LoginResponse.class, null, listener, errorListener, getJsonRequest());
        loginGsonRequest.setShouldCache(false);
        loginGsonRequest.setHeader(getHeaders());
        return loginGsonRequest;
    }

}
