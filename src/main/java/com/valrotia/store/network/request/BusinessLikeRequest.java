/*
 * Builds a Volley GET that records a like or unlike of a business for a given user and parses the
 * reply into BusinessLikeResponse. The constructor stores the three values and getServiceUrl turns
 * them into a query string. createServerRequest then combines that URL with an empty body and an
 * empty header map into a GsonRequest with caching turned off.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.likebusiness.BusinessLikeResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class BusinessLikeRequest extends BaseRequest {
    int  businessId;
    String userId;
    boolean islike;
    public BusinessLikeRequest(Context context, int businessId,String userId,boolean islike) {
        super(context);
        this.businessId=businessId;
        this.userId=userId;
        this.islike=islike;
    }

    public String getServiceUrl() {

        StringBuilder url = new StringBuilder(NetworkConstants.BUSINESS_LIKE_URL);

        url.append("?");
        url.append("businessId");
        url.append("=");
        url.append(businessId);
        url.append("&");
        url.append("userid");
        url.append("=");
        url.append(userId);
        url.append("&");
        url.append("IsLike");
        url.append("=");
        // The boolean is sent as a digit: islike true gives IsLike=1 and false gives IsLike=0. For
        // businessId 42 and userId "u7" the URL ends "?businessId=42&userid=u7&IsLike=1", and a
        // null userId is appended as the text "null".
        url.append((islike)?"1":"0");


        return url.toString();
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<String, String>();
        return header;
    }


    public JSONObject getJsonRequest()  {
        JSONObject object = new JSONObject();

        return object;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<BusinessLikeResponse> getOrderRequest = new GsonRequest<BusinessLikeResponse>(Request.Method.GET, getServiceUrl(),
                BusinessLikeResponse.class, null, listener, errorListener,getJsonRequest());

        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }

}
