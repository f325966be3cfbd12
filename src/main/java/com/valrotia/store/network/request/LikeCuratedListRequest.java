/*
 * Records a like or unlike of a curated list for a user with a GET request. The query string
 * carries the list id, the user id and a 1 or 0 flag, and the reply is parsed into the plain
 * BaseResponse. Headers and JSON body are empty, and caching is off, so each toggle reaches the
 * server.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.BaseResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Like or unlike a curated list for a particular user
 */
public class LikeCuratedListRequest extends BaseRequest {

    int listId;
    String userId;
    boolean islike;

    public LikeCuratedListRequest(Context context, int listId, String userId, boolean islike) {
        super(context);
        this.listId = listId;
        this.userId = userId;
        this.islike = islike;
    }

    public String getServiceUrl() {
        String urlString = NetworkConstants.CURATED_LIST_LIKE_URL
                + "?" + "ListId" + "=" + listId
                + "&" + "userid" + "=" + userId
                + "&" + "IsLike" + "=" + (islike ? "1" : "0");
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
        GsonRequest<BaseResponse> getOrderRequest = new GsonRequest<>(Request.Method.GET, getServiceUrl(),
                BaseResponse.class, null, listener, errorListener, getJsonRequest());
        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }
}
