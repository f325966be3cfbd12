/*
 * Builds a one-off POST that sends a caller-supplied JSON body to the add-business-to-list
 * endpoint and parses the reply as AddBusinessToListResponse. The JSON object is held from
 * construction until createServerRequest hands it to GsonRequest. That request goes out with
 * caching turned off and an empty header map.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.curatedlist.AddBusinessToListResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AddBusinessToListRequest extends BaseRequest {

    /**
     * Stored as given, not copied, so any edits the caller makes before createServerRequest runs
     * end up in the sent body.
     */
    private final JSONObject jsonObject;

    public AddBusinessToListRequest(Context context, JSONObject jsonObject) {
        super(context);
        this.jsonObject = jsonObject;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();
        return header;
    }

    public String getServiceUrl() {
        return NetworkConstants.ADD_BUSINESS_TO_LIST;
    }

    public JSONObject getJsonRequest() {
        return jsonObject;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<AddBusinessToListResponse> getOrderRequest = new GsonRequest<>(Request.Method.POST, getServiceUrl(), AddBusinessToListResponse.class
                , null, listener, errorListener,
                getJsonRequest());
        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }
}
