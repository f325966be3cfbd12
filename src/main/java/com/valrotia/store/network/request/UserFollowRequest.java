/*
 * Posts a follow action, given as a JSON object built by the caller, to the user-follow endpoint
 * and reads the reply only as a BaseResponse. The constructor stores the object by reference.
 * createServerRequest sends it with no parameter map, an empty header map and caching off.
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

public class UserFollowRequest extends BaseRequest {

    /**
     * The body, kept by reference; edits the caller makes before createServerRequest runs are
     * included in the request.
     */
    private JSONObject requestJson;

    public UserFollowRequest(Context mContext, JSONObject jsonObject) {
        super(mContext);
        this.requestJson = jsonObject;
    }

    public String getServiceUrl() {
        return NetworkConstants.USER_FOLLOW_URL;
    }


    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();

        return header;
    }

    public JSONObject getJsonRequest() {
        return requestJson;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<BaseResponse> notifyRequest = new GsonRequest<>(Request.Method.POST,
                getServiceUrl(), BaseResponse.class, null, listener, errorListener, getJsonRequest());
        // Not cached, so each follow action goes to the network.
        notifyRequest.setShouldCache(false);
        notifyRequest.setHeader(getHeaders());
        return notifyRequest;
    }
}
