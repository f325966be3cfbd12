/*
 * Posts a JSON object supplied by the caller to the payment summary endpoint and maps the reply
 * onto PaymentSummaryResponse. The constructor only stores the object. createServerRequest later
 * combines it with the fixed URL and with empty parameter and header maps, and disables caching so
 * each summary is fetched from the network.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.checkout.PaymentSummaryResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class PaymentSummaryRequest extends BaseRequest {

    /**
     * The request body, sent exactly as given; a null here reaches GsonRequest as a null body.
     */
    private JSONObject data;

    public PaymentSummaryRequest(Context context, JSONObject object) {
        super(context);
        this.data = object;
    }

    /**
     * Always empty, and a new map is built on each call, so edits to a map returned earlier do not
     * reach the request.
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
        return NetworkConstants.PAYMENT_SUMMARY_URL;
    }

    public JSONObject getJsonRequest() {
        return data;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {

        GsonRequest<PaymentSummaryResponse> response = new GsonRequest<>(Request.Method.POST,
                getServiceUrl(), PaymentSummaryResponse.class, getParameters(), listener, errorListener, getJsonRequest());

        // Not cached, so a repeated summary call is never answered from Volley's cache.
        response.setShouldCache(false);
        response.setHeader(getHeaders());
        return response;
    }
}
