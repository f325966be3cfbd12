/*
 * Registers a new account by posting a JSON object built by the caller to the sign-up endpoint,
 * and parses the reply as RegistrationResponse. The body reference is fixed at construction in a
 * final field. createServerRequest adds no parameter map and an empty header map, and turns
 * caching off.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.login.RegistrationResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class SignUpRequest extends BaseRequest {


    /**
     * Final, so the reference cannot change after construction, though whoever holds the object
     * can still edit its contents.
     */
    private final JSONObject jsonObject;

    public SignUpRequest(Context mContext, JSONObject jsonObject) {
        super(mContext);
        this.jsonObject = jsonObject;
    }


    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();
        return header;
    }

    public String getServiceUrl() {
        return NetworkConstants.SIGN_UP_URL;
    }


    public JSONObject getJsonRequest() {
        return jsonObject;
    }


    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener,
                                           Response.Listener listener) {
        GsonRequest<RegistrationResponse> gsonRequest = new GsonRequest<>(Request.Method.POST,
                getServiceUrl(), RegistrationResponse.class, null, listener, errorListener, getJsonRequest());
        // Not cached, so each sign-up attempt goes to the network.
        gsonRequest.setShouldCache(false);
        gsonRequest.setHeader(getHeaders());
        return gsonRequest;
    }
}
