/*
 * Fetches one page of a user's followers over HTTP GET and delivers the reply, parsed as
 * UserFollowerResponse, to the caller's listener. The id and paging values from the constructor
 * feed getServiceUrl, and createServerRequest combines that URL with the empty headers and empty
 * JSON body from the two helpers.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.follower.UserFollowerResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class UserFollowerRequest extends BaseRequest{

    String userId;
    int pageNo, recordsPerPage;

    public UserFollowerRequest(Context context, String userId, int pageNo, int recordsPerPage) {
        super(context);
        this.pageNo = pageNo;
        this.userId = userId;
        this.recordsPerPage = recordsPerPage;
    }

    public String getServiceUrl(){
        // Values are appended without URL encoding: user 42, page 1 and 10 records give
        // ?userid=42&pageNo=1&RecordsPerPage=10, and a null userId becomes the text null.
        return NetworkConstants.USER_FOLLOWER_URL+"?userid="+userId+"&pageNo="+pageNo+"&RecordsPerPage="+recordsPerPage;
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
        GsonRequest<UserFollowerResponse> getOrderRequest = new GsonRequest<>(Request.Method.GET, getServiceUrl(), UserFollowerResponse.class, null, listener, errorListener, getJsonRequest());
        // Caching is off, so each page request goes to the network.
        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }

}
