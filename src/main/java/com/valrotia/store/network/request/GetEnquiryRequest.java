/*
 * Posts an enquiry, built by the caller as JSON, to the enquiry endpoint and parses the reply into
 * a GetEnquiryResponse, with caching disabled.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.itemdetail.GetEnquiryResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetEnquiryRequest extends BaseRequest {
    /**
     * Held by reference and sent unchanged as the POST body; its contents are defined entirely by
     * the caller.
     */
    private JSONObject requestJson;

    public GetEnquiryRequest(Context mContext, JSONObject requestJson) {
        super(mContext);
        this.requestJson = requestJson;
    }

    public String getServiceUrl() {
        return NetworkConstants.MAKE_ENQUIRY_URL;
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
        // Null parameters leave the JSON body as the only payload.
        GsonRequest<GetEnquiryResponse> getEnquiryRequest = new GsonRequest<GetEnquiryResponse>(
                Request.Method.POST, getServiceUrl(), GetEnquiryResponse.class,
                null, sucessListener, errorListener, getJsonRequest());
        // Disabling the cache means no response to this enquiry is stored for reuse.
        getEnquiryRequest.setShouldCache(false);
        getEnquiryRequest.setHeader(getHeaders());
        return getEnquiryRequest;
    }
}
