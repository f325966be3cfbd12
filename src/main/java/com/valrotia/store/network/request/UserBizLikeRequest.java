/*
 * Fetches one page of the businesses a user has liked with a Volley GET, placing every input in
 * the query string, and parses the reply as UserLikeListResponse. The constructor stores the id
 * and paging values, and getServiceUrl joins them into the URL. createServerRequest sends the
 * request without parameters, with empty headers and with caching off.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.userlikes.UserLikeListResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class UserBizLikeRequest extends BaseRequest {
    /**
     * Comes from the caller, not from PreferenceUtils, so the caller chooses whose likes are
     * listed.
     */
    String userId;
    int pageNo;
    int recordsPerPage;


    public UserBizLikeRequest(Context context, String userId, int pageNo, int recordsPerPage) {
        super(context);
        this.pageNo = pageNo;
        this.userId = userId;
        this.recordsPerPage = recordsPerPage;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();
        return header;
    }

    public String getServiceUrl() {
        // Example: id "7", pageNo 2 and recordsPerPage 10 give
        // USER_LIKE_BUSINESSES_URL?userid=7&pageNo=2&RecordsPerPage=10. None of the values are
        // encoded, and a null id appears as the text null.
        return NetworkConstants.USER_LIKE_BUSINESSES_URL + "?userid=" + userId + "&pageNo=" + pageNo + "&RecordsPerPage=" + recordsPerPage;
    }

    public JSONObject getJsonRequest() {
        JSONObject object = new JSONObject();
        return object;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<UserLikeListResponse> getOrderRequest = new GsonRequest<>(Request.Method.GET,
                getServiceUrl(), UserLikeListResponse.class, null, listener, errorListener, getJsonRequest());
        // Not cached, so each page is fetched from the network.
        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }
}
