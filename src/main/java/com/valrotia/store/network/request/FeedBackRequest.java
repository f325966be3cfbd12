/*
 * Submits a feedback JSON object built by the caller as the body of a POST to FEEDBACK_URL, with
 * caching off, and parses the reply as FeedbackResponse. No query string or headers are added:
 * getServiceUrl returns the constant as is and getHeaders returns a fresh empty map.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.feedback.FeedbackResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class FeedBackRequest extends BaseRequest {
    /**
     * The object is not copied, so the one passed in is the one sent, including any edits made to
     * it before createServerRequest runs.
     */
    private JSONObject requestJson;
    public FeedBackRequest(Context mContext, JSONObject jsonObject) {
        super(mContext);
        this.requestJson=jsonObject;
    }

    public String getServiceUrl() {
        return NetworkConstants.FEEDBACK_URL;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<String, String>();
        return header;
    }
    public JSONObject getJsonRequest() {
        return requestJson;
    }

    @Override
    public GsonRequest createServerRequest(
            Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<FeedbackResponse> notifyRequest = new GsonRequest<FeedbackResponse>(
                Request.Method.POST, getServiceUrl(), FeedbackResponse.class,
                null, listener, errorListener,getJsonRequest());
        notifyRequest.setShouldCache(false);
        notifyRequest.setHeader(getHeaders());
        return notifyRequest;
    }


}
