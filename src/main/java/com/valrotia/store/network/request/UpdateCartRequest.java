/*
 * Posts a cart update to the server as a JSON object supplied by the caller, and reads the reply
 * as UpdateCartResponse. The constructor only stores the object. createServerRequest joins it with
 * the fixed URL and with empty parameter and header maps, and disables caching so each update goes
 * to the network.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.checkout.UpdateCartResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateCartRequest extends BaseRequest {

    /**
     * The request body, stored by reference and sent as given; a null here reaches GsonRequest as
     * a null body.
     */
    private JSONObject data;

    public UpdateCartRequest(Context context, JSONObject object) {
        super(context);
        this.data = object;
    }

    /**
     * Always empty, and a new map is built on each call, so nothing added to an earlier returned
     * map reaches the request.
     */
    public HashMap<String, String> getParameters() {
        HashMap<String, String> parameter = new HashMap<>();
        return parameter;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();
        return header;
    }

    public String getServiceUrl() {
        return NetworkConstants.UPDATE_CART_URL;
    }

    public JSONObject getJsonRequest() {
        return data;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {

        GsonRequest<UpdateCartResponse> updateCartRequest = new GsonRequest<>(Request.Method.POST,
                getServiceUrl(), UpdateCartResponse.class, getParameters(), listener, errorListener, getJsonRequest());
        // Not cached, so each cart update goes to the network.
        updateCartRequest.setShouldCache(false);
        updateCartRequest.setHeader(getHeaders());
        return updateCartRequest;
    }
}
