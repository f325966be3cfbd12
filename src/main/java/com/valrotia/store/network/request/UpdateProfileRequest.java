/*
 * Posts profile changes, given as a JSON object built by the caller, to the update-profile
 * endpoint and parses the reply as UpdateProfileResponse. The constructor stores the object.
 * createServerRequest sends it unchanged, with no parameter map, an empty header map and caching
 * disabled.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.profile.UpdateProfileResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateProfileRequest extends BaseRequest {

    /**
     * The body, kept by reference; a null here is passed through to GsonRequest as a null body.
     */
    private JSONObject requestJson;

    public UpdateProfileRequest(Context mContext, JSONObject jsonObject) {
        super(mContext);
        this.requestJson = jsonObject;
    }

    public String getServiceUrl() {
        return NetworkConstants.UPDATE_PROFILE_URL;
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
        GsonRequest<UpdateProfileResponse> notifyRequest = new GsonRequest<>(Request.Method.POST,
                getServiceUrl(), UpdateProfileResponse.class, null, listener, errorListener, getJsonRequest());
        // Not cached, so each profile update goes to the network.
        notifyRequest.setShouldCache(false);
        notifyRequest.setHeader(getHeaders());
        return notifyRequest;
    }
}
