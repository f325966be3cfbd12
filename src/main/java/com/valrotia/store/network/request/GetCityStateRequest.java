/*
 * Fetches the state and city lists with a GET to a fixed URL and parses the reply into a
 * StateCityResponse; it needs no input beyond the context.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.addresses.StateCityResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetCityStateRequest extends BaseRequest {

    public GetCityStateRequest(Context mContext) {
        super(mContext);
    }

    public String getServiceUrl() {
        return NetworkConstants.GET_CITY_STATE_URL;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        return headers;
    }

    /**
     * A new empty object on every call, so this class sends no body fields.
     */
    public JSONObject getJsonRequest() {
        JSONObject getStateCityRequest = new JSONObject();
        return getStateCityRequest;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener sucessListener) {
        // Parameters are passed as null rather than an empty map, and caching is disabled so the
        // lists are fetched fresh each time.
        GsonRequest<StateCityResponse> getStateCityRequest = new GsonRequest<StateCityResponse>(
                Request.Method.GET, getServiceUrl(), StateCityResponse.class,
                null, sucessListener, errorListener, getJsonRequest());
        getStateCityRequest.setShouldCache(false);
        getStateCityRequest.setHeader(getHeaders());
        return getStateCityRequest;
    }
}
