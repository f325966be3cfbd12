/*
 * Asks the server to resend a verification email by posting a JSON object built by the caller, and
 * reads the reply as ResendVerificationResponse. The constructor stores the object.
 * createServerRequest pairs it with the fixed URL, no parameter map and an empty header map, with
 * caching turned off.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.login.ResendVerificationResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class ResendEmailRequest extends BaseRequest {

    /**
     * Package-private and not final, so code in the same package can replace the body before the
     * request is created.
     */
    JSONObject jsonObject;

    public ResendEmailRequest(Context context, JSONObject jsonObject) {
        super(context);
        this.jsonObject = jsonObject;
    }

    public String getServiceUrl() {
        return NetworkConstants.RESEND_VERIFICATION_URL;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();
        return header;
    }

    public JSONObject getJsonRequest() {
        return jsonObject;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {

        GsonRequest<ResendVerificationResponse> request = new GsonRequest<>(Request.Method.POST,
                getServiceUrl(), ResendVerificationResponse.class, null, listener, errorListener, getJsonRequest());
        // Not cached, so each resend call goes to the network.
        request.setShouldCache(false);
        request.setHeader(getHeaders());
        return request;
    }
}
