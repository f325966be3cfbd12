/*
 * Posts a helpful or unhelpful mark on one review of a business to BUSINESS_HELPFUL_URL and parses
 * the reply as HelpFullReviewResponse. The JSON body is rebuilt from the constructor values each
 * time getJsonRequest runs. Caching is off and the header map is empty.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.helpfullreview.HelpFullReviewResponse;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessHelpfulRequest extends BaseRequest {



    int businessId;
    int reviewId;
    /**
     * Sent as a string under "loginId", unlike the two int ids. A null value leaves that key out
     * of the body.
     */
    String loginId;
    boolean isHelpFull, isActive;

    public BusinessHelpfulRequest(Context context, int businessId, int reviewId, String loginId, boolean isHelpFull, boolean isActive) {
        super(context);
        this.businessId = businessId;
        this.reviewId = reviewId;
        this.loginId = loginId;
        this.isHelpFull = isHelpFull;
        this.isActive = isActive;
    }

    public String getServiceUrl() {
        return NetworkConstants.BUSINESS_HELPFUL_URL;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();
        return header;
    }

    public JSONObject getJsonRequest() {
        JSONObject object = new JSONObject();

        try {
            object.put("businessId", businessId);
            object.put("reviewId", reviewId);
            object.put("loginId", loginId);
            // Exactly one mark key goes into the body: "helpfull" when isHelpFull is true,
            // otherwise "unhelpfull". Its value is "active" or "unactive" according to isActive.
            // For example, isHelpFull false with isActive true adds "unhelpfull":"active".
            if(isHelpFull)
            object.put("helpfull", isActive ? "active" : "unactive");
            else
            object.put("unhelpfull", isActive ? "active" : "unactive");

        } catch (JSONException e) {
        }

        return object;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<HelpFullReviewResponse> getOrderRequest = new GsonRequest<>(Request.Method.POST, getServiceUrl(), HelpFullReviewResponse.class
                , null, listener, errorListener,
                getJsonRequest());
        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }
}
