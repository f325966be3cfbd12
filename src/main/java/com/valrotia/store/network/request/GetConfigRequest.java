/*
 * Posts a caller-built JSON body to the config endpoint and parses the reply into a
 * ConfigResponse, with caching off and no headers or parameters.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.config.ConfigResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetConfigRequest extends BaseRequest {

    /**
     * Package-private and stored by reference; whatever it holds when createServerRequest runs
     * becomes the POST body.
     */
    JSONObject requestJson;

    public GetConfigRequest(Context mContext, JSONObject requestJson) {
        super(mContext);
        this.requestJson = requestJson ;
    }

    public String getServiceUrl() {
        return NetworkConstants.CONFIG_URL ;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        return headers;
    }

    public JSONObject getJsonRequest() {
        return requestJson;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener sucessListener) {

        // The diamond operator infers ConfigResponse from the declared type; null parameters leave
        // the JSON body as the only payload.
        GsonRequest<ConfigResponse> getCitiesRequest = new GsonRequest<>(
                Request.Method.POST, getServiceUrl(), ConfigResponse.class,
                null, sucessListener, errorListener, getJsonRequest());
        getCitiesRequest.setShouldCache(false);
        getCitiesRequest.setHeader(getHeaders());
        return getCitiesRequest;
    }
}
