/*
 * Posts a JSON object built by the caller to the DELETE_BUSINESS_TO_LIST endpoint with caching off
 * and parses the reply as DeleteBusinessFromListResponse. Nothing is added to the payload here.
 * Whatever identifies the list and the business lies entirely in the object passed to the
 * constructor, which is sent as it stands when createServerRequest runs.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.curatedlist.DeleteBusinessFromListResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class DeleteBusinessFromListRequest extends BaseRequest {

    private final JSONObject jsonObject;

    public DeleteBusinessFromListRequest(Context context, JSONObject jsonObject) {
        super(context);
        this.jsonObject = jsonObject;
    }

    public HashMap<String, String> getHeaders() {
        return new HashMap<>();
    }

    public String getServiceUrl() {
        return NetworkConstants.DELETE_BUSINESS_TO_LIST;
    }

    public JSONObject getJsonRequest() {
        return jsonObject;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {

        GsonRequest<DeleteBusinessFromListResponse> request =
                new GsonRequest<>(Request.Method.POST,
                        getServiceUrl(),
                        DeleteBusinessFromListResponse.class,
                        null,
                        listener,
                        errorListener,
                        getJsonRequest());

        request.setShouldCache(false);
        request.setHeader(getHeaders());

        return request;
    }
}
