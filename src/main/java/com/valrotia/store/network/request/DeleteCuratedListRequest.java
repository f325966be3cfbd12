/*
 * Posts a JSON object built by the caller to the DELETE_CURATED_LIST endpoint and parses the reply
 * as DeleteCuratedListResponse. The object is held by reference from construction and returned
 * unchanged by getJsonRequest. Its contents at the moment createServerRequest runs therefore form
 * the body.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.curatedlist.DeleteCuratedListResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class DeleteCuratedListRequest extends BaseRequest {

    private final JSONObject jsonObject;

    public DeleteCuratedListRequest(Context context, JSONObject jsonObject) {
        super(context);
        this.jsonObject = jsonObject;
    }

    public HashMap<String, String> getHeaders() {
        return new HashMap<>();
    }

    public String getServiceUrl() {
        return NetworkConstants.DELETE_CURATED_LIST;
    }

    public JSONObject getJsonRequest() {
        return jsonObject;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {

        GsonRequest<DeleteCuratedListResponse> request =
                new GsonRequest<>(Request.Method.POST,
                        getServiceUrl(),
                        DeleteCuratedListResponse.class,
                        null,
                        listener,
                        errorListener,
                        getJsonRequest());

        // Caching is turned off and no headers are added, because getHeaders builds a new empty
        // map on every call.
        request.setShouldCache(false);
        request.setHeader(getHeaders());

        return request;
    }
}
