/*
 * Sends the caller's cart JSON as a POST to the cart detail endpoint and parses the reply into a
 * GetCartDetailResponse, with caching disabled and empty parameters and headers.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.checkout.GetCartDetailResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetCartDetailRequest extends BaseRequest {

    /**
     * Stored by reference, so changes the caller makes to this object before createServerRequest
     * runs become part of the body.
     */
    private JSONObject data;

    public GetCartDetailRequest(Context mContext,JSONObject obj) {
        super(mContext);
        this.data = obj;
    }

    public HashMap<String, String> getParameters() {
        HashMap<String, String> params = new HashMap<String, String>();
        return params;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        return headers;
    }

    public String getServiceUrl() {
        return NetworkConstants.GET_CART_DETAIL_URL ;
    }

    public JSONObject getJsonRequest() {
        return data ;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener sucessListener) {
        // The body comes from getJsonRequest unchanged; disabling the cache means each call
        // reaches the server rather than reusing a stored cart response.
        GsonRequest<GetCartDetailResponse> sliderDataGsonRequest = new GsonRequest<GetCartDetailResponse>(
                Request.Method.POST,getServiceUrl(), GetCartDetailResponse.class,
                getParameters(), sucessListener, errorListener, getJsonRequest());
        sliderDataGsonRequest.setShouldCache(false);
        sliderDataGsonRequest.setHeader(getHeaders());
        return sliderDataGsonRequest;
    }
}
