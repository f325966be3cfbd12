/*
 * Posts a rating and review for a business, building the JSON body in the constructor from the
 * arguments and the current user id. createServerRequest sends that body unchanged, with no
 * parameter map and an empty header map. The reply is parsed as AddReviewResponse.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.addreview.AddReviewResponse;
import com.valrotia.store.util.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class RateAndReviewRequest extends BaseRequest {

    /**
     * Created with the instance so the constructor can fill it, which means getJsonRequest never
     * returns null.
     */
    private JSONObject requestJson = new JSONObject();

    public RateAndReviewRequest(Context mContext, int merchantId, String merchantName, int merchantRating,
                               String merchantReview) {
        super(mContext);
        // If a put throws, filling stops at that key. Keys added before it stay in the body, and
        // the constructor still returns normally.
        try {
            // The user id is read from PreferenceUtils during construction, so the body holds
            // whichever id is current at that moment.
            requestJson.put("userid", PreferenceUtils.getCurrentId());
            requestJson.put("businessId", merchantId);
            requestJson.put("businessName", merchantName);
            requestJson.put("businessId", merchantId);
            requestJson.put("Rating", merchantRating);
            requestJson.put("ReviewDetail", merchantReview);

        } catch (Exception ignored) {
        }

    }

    public String getServiceUrl() {
        return NetworkConstants.RATE_REVIEW_URL;
    }


    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();

        return header;
    }


    public JSONObject getJsonRequest() {
        // The same object is returned on every call, so the body reflects all the puts made by the
        // constructor.
        return requestJson;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<AddReviewResponse> notifyRequest = new GsonRequest<>(Request.Method.POST,
                getServiceUrl(), AddReviewResponse.class, null, listener, errorListener, getJsonRequest());
        // Not cached, so each submission goes to the network.
        notifyRequest.setShouldCache(false);
        notifyRequest.setHeader(getHeaders());
        return notifyRequest;
    }
}
