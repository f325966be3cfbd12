/*
 * Fetches a user's profile with a Volley GET whose only input is the user id placed in the query
 * string, and parses the reply as ProfileDataResponse. The constructor stores the id.
 * getServiceUrl reads it when createServerRequest builds the request.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.profile.ProfileDataResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class ProfileDataRequest extends BaseRequest {

    private String userId;

    public ProfileDataRequest(Context context, String userId) {
        super(context);
        this.userId = userId;

    }

    public HashMap<String, String> getParameters() {
        HashMap<String, String> parameter = new HashMap<>();
        return parameter;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();
        return header;
    }

    public String getServiceUrl() {
        // The id is appended as given, with no encoding. For example, id 42 gives
        // PROFILE_URL?userid=42, and a null id gives userid=null.
        return NetworkConstants.PROFILE_URL + "?userid=" + userId;
    }

    public JSONObject getJsonRequest() {
        // This GET passes a null body to GsonRequest, not an empty JSON object.
        return null;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<ProfileDataResponse> deliveryAddressRequest = new GsonRequest<>(Request.Method.GET,
                getServiceUrl(), ProfileDataResponse.class, getParameters(), listener, errorListener, getJsonRequest());
        // Caching is off, so each profile fetch goes to the network.
        deliveryAddressRequest.setShouldCache(false);
        deliveryAddressRequest.setHeader(getHeaders());
        return deliveryAddressRequest;
    }
}
