/*
 * Sends a JSON object built by the caller as the body of a POST to the change-password endpoint,
 * with caching off, and parses the reply as ChangePasswordResponse.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.profile.ChangePasswordResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangePasswordRequest extends BaseRequest {
    /**
     * The object is kept by reference and not copied, so changes the caller makes to it before
     * createServerRequest runs end up in the body.
     */
    private JSONObject requestJson;

    public ChangePasswordRequest(Context mContext, JSONObject jsonObject) {
        super(mContext);
        this.requestJson = jsonObject;
    }

    public String getServiceUrl() {
        return NetworkConstants.CHANGE_PASSWORD_URL;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<String, String>();
        return header;
    }

    public JSONObject getJsonRequest() {
        return requestJson;
    }

    @Override
    public GsonRequest createServerRequest(
            Response.ErrorListener errorListener, Response.Listener listener) {
        // Unlike the GET requests, the payload travels in the body returned by getJsonRequest, and
        // the URL is the bare constant with no query string.
        GsonRequest<ChangePasswordResponse> notifyRequest = new GsonRequest<ChangePasswordResponse>(
                Request.Method.POST, getServiceUrl(), ChangePasswordResponse.class,
                null, listener, errorListener, getJsonRequest());
        notifyRequest.setShouldCache(false);
        notifyRequest.setHeader(getHeaders());
        return notifyRequest;
    }
}
