/*
 * Posts a JSON object built by the caller to the notify endpoint and parses the reply as
 * NotifyRequestResponse. The constructor stores the object by reference. createServerRequest hands
 * it to GsonRequest unchanged, with no parameter map and an empty header map.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.itemdetail.NotifyRequestResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class NotifyRequest extends BaseRequest {

    /**
     * Held by reference, so any changes the caller makes before createServerRequest runs end up in
     * the body that is sent.
     */
    private JSONObject requestJson;

    public NotifyRequest(Context mContext, JSONObject jsonObject) {
        super(mContext);
        this.requestJson = jsonObject;
    }

    public String getServiceUrl() {
        return NetworkConstants.NOTIFY_URL;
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
        GsonRequest<NotifyRequestResponse> notifyRequest = new GsonRequest<>(Request.Method.POST,
                getServiceUrl(), NotifyRequestResponse.class, null, listener, errorListener, getJsonRequest());
        // Responses to this POST are not cached.
        notifyRequest.setShouldCache(false);
        notifyRequest.setHeader(getHeaders());
        return notifyRequest;
    }
}
