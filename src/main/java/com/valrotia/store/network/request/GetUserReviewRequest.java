/*
 * Builds a GET request for one page of reviews written by a given user and parses the reply into
 * UserReviewResponse. User id, page number and page size are fixed at construction and form the
 * query string. Headers and JSON body are empty, and caching is off.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.reviews.UserReviewResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Get reviews written by a particular user
 */
public class GetUserReviewRequest extends BaseRequest {

    private String userId;
    /**
     * The paging values are sent as given with no range check, so the caller decides where page
     * numbering starts.
     */
    int pageNo, recordsPerPage;

    public GetUserReviewRequest(Context mContext, String userId, int pageNo, int recordsPerPage) {
        super(mContext);
        this.pageNo = pageNo;
        this.userId = userId;
        this.recordsPerPage = recordsPerPage;
    }

    public String getServiceUrl() {
        // For example, user "u1", page 2 and 10 per page give USER_REVIEW_URL +
        // "?userid=u1&pageNo=2&RecordsPerPage=10".
        String urlString = NetworkConstants.USER_REVIEW_URL
                + "?userid=" + userId
                + "&pageNo=" + pageNo
                + "&RecordsPerPage=" + recordsPerPage;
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
        GsonRequest<UserReviewResponse> getOrderRequest = new GsonRequest<>(Request.Method.GET, getServiceUrl(),
                UserReviewResponse.class, null, listener, errorListener, getJsonRequest());
        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }
}
