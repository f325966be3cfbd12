/*
 * Wraps a caller-built JSON payload in a POST to the checkout endpoint and parses the reply as
 * AddDeleteItemResponse. createServerRequest pulls the URL, an empty parameter map, the payload
 * and an empty header map from the getters, and turns caching off.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.checkout.AddDeleteItemResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AddItemToCartRequest extends BaseRequest {

    /**
     * Not final and not copied, so whatever object the caller passed is exactly what gets posted.
     */
    private JSONObject data;

    public AddItemToCartRequest(Context context, JSONObject data) {
        super(context);
        this.data = data;
    }

    /**
     * Returns a new empty map on every call, so this request attaches no form parameters.
     */
    public HashMap<String, String> getParameters() {
        return new HashMap<String, String>();
    }

    public HashMap<String, String> getHeaders() {
        return new HashMap<String, String>();
    }

    public String getServiceUrl() {
        return NetworkConstants.CHECKOUT_URL;
    }

    public JSONObject getJsonRequest() {
        return data;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<AddDeleteItemResponse> getOrderRequest = new GsonRequest<>(Request.Method.POST, getServiceUrl(), AddDeleteItemResponse.class
                , getParameters(), listener, errorListener,
                getJsonRequest());
        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }


}
