/*
 * Sends a text query to the GET_BUSINESS_TO_ADD endpoint and parses the result as
 * BusinessToAddResponse. The request is a GET with caching off, an empty body and empty headers.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.curatedlist.BusinessToAddResponse;
import com.valrotia.store.util.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class BusinessToAddRequest extends BaseRequest {

    private String query;

    public BusinessToAddRequest(Context context, String query) {
        super(context);
        this.query = query;
    }

    public String getServiceUrl() {
        // GET_BUSINESS_TO_ADD is used as a String.format pattern, so it must hold a specifier for
        // the query, and any other % in it would also be read as a specifier. The raw query goes
        // through Utils.getEncodedString before it is inserted.
        return String.format(NetworkConstants.GET_BUSINESS_TO_ADD, Utils.getEncodedString(query));
    }

    public JSONObject getJsonRequest() {
        return new JSONObject();
    }

    public HashMap<String, String> getHeaders() {
        return new HashMap<>();
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {

        GsonRequest<BusinessToAddResponse> request = new GsonRequest<>(Request.Method.GET, getServiceUrl(), BusinessToAddResponse.class,
                null, listener, errorListener, getJsonRequest());

        request.setShouldCache(false);
        request.setHeader(getHeaders());

        return request;
    }




}
