/*
 * Builds a GET that reports one review of a business on behalf of the signed-in user and expects a
 * plain BaseResponse back. The user id is read from PreferenceUtils when the object is
 * constructed, so a request built before a login change keeps the older id. getServiceUrl writes
 * the business, user and review ids into the query, and createServerRequest wraps that URL in a
 * GsonRequest with caching off, an empty body and empty headers.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.BaseResponse;
import com.valrotia.store.util.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class BusinessReviewReportRequest extends BaseRequest {
    String userId;
    int businessId;
    private final int reviewId;

    public BusinessReviewReportRequest(Context context, int businessId,
                                       int reviewId) {
        super(context);
        this.businessId = businessId;
        this.userId = PreferenceUtils.getCurrentId();
        this.reviewId = reviewId;
    }

    public String getServiceUrl() {

        StringBuilder url = new StringBuilder(
                NetworkConstants.BUSINESS_REVIEW_REPORT);
        // For businessId 3, user "u7" and reviewId 9 the query becomes
        // "?businessId=3&loginId=u7&reviewId=9&flag=1".
        url.append("?businessId=");
        url.append(businessId);
        url.append("&loginId=");
        url.append(userId);
        url.append("&reviewId=");
        url.append(reviewId);
        // The flag parameter is fixed at 1 for every report, and no constructor argument changes
        // it.
        url.append("&flag=1");

        return url.toString();
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<String, String>();
        return header;
    }

    public JSONObject getJsonRequest() {
        JSONObject object = new JSONObject();
        return object;
    }

    @Override
    public GsonRequest createServerRequest(
            Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<BaseResponse> getOrderRequest = new GsonRequest<BaseResponse>(
                Request.Method.GET, getServiceUrl(), BaseResponse.class, null,
                listener, errorListener, getJsonRequest());

        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }

}
