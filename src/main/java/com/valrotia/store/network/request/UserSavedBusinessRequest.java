/*
 * Fetches one page of the current user's saved businesses over HTTP GET and parses the reply as
 * UserSaveBizListResponse for the caller's listener. Unlike the follower requests, it takes no
 * user id: getServiceUrl reads the id from PreferenceUtils, and createServerRequest adds the
 * helpers' empty headers and empty JSON body.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.userbusiness.UserSaveBizListResponse;
import com.valrotia.store.util.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class UserSavedBusinessRequest extends BaseRequest {

    int pageNo, recordsPerPage;

    public UserSavedBusinessRequest(Context context, int pageNo, int recordsPerPage) {
        super(context);
        this.pageNo = pageNo;
        this.recordsPerPage = recordsPerPage;
    }

    public String getServiceUrl() {
        // The id is read each time the URL is built, not at construction, so it reflects whoever
        // is the current user at that moment.
        return NetworkConstants.USER_SAVE_BUSINESSES_URL+"?userid="
                + PreferenceUtils.getCurrentId() +"&pageNo="+pageNo+"&RecordsPerPage="+recordsPerPage;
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
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<UserSaveBizListResponse> getOrderRequest = new GsonRequest<>(Request.Method.GET, getServiceUrl(), UserSaveBizListResponse.class, null, listener, errorListener, getJsonRequest());
        // Caching is off, so each page is fetched fresh.
        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }
}
