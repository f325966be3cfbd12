/*
 * Builds a GET request for the tracking data of a single order number and parses the reply into
 * GetOrderResponse. The order number is fixed at construction and becomes the only query
 * parameter. Headers and JSON body are empty, and caching is off.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.order.GetOrderResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Track a single order
 */
public class GetTrackOrderRequest extends BaseRequest {

    private final String orderNo;

    public GetTrackOrderRequest(Context context, String orderNo) {
        super(context);
        this.orderNo = orderNo;
    }

    public String getServiceUrl() {
        // The order number is appended as given, so "A123" gives TRACK_ORDER_URL +
        // "?orderId=A123", and a null number yields "orderId=null".
        String urlString = NetworkConstants.TRACK_ORDER_URL
                + "?orderId=" + orderNo;
        return urlString;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<String, String>();
        return header;
    }

    public JSONObject getJsonRequest() {
        return new JSONObject();
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<GetOrderResponse> getOrderRequest = new GsonRequest<>(Request.Method.GET, getServiceUrl(),
                GetOrderResponse.class, null, listener, errorListener, getJsonRequest());
        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }
}
