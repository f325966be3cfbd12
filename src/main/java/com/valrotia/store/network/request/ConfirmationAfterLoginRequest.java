/*
 * Posts cart data supplied by the caller to the post-login confirmation endpoint and parses the
 * reply as ConfirmationAfterLoginResponse. The JSON object given to the constructor becomes the
 * request body unchanged, while getParameters and getHeaders supply empty maps.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.checkout.ConfirmationAfterLoginResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class ConfirmationAfterLoginRequest extends BaseRequest {
    private JSONObject data;
    public ConfirmationAfterLoginRequest(Context context,JSONObject data) {
        super(context);
        this.data=data;
    }

    public HashMap<String, String> getParameters() {

        // This map is always empty, yet it is passed to GsonRequest in the parameters slot where
        // the other requests shown pass null. The GsonRequest therefore receives an empty map
        // rather than null.
        HashMap<String, String> parameter = new HashMap<String, String>();

        return parameter;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<String, String>();
        return header;
    }

    public String getServiceUrl() {
        return NetworkConstants.CART_CONFIRMATION_AFTER_LOGIN_URL;
    }
    public JSONObject getJsonRequest()  {
        // Returns the stored object itself, so a null data argument gives a null body.
        return data;
    }
    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<ConfirmationAfterLoginResponse> sliderDataGsonRequest = new GsonRequest<ConfirmationAfterLoginResponse>(Request.Method.POST, getServiceUrl(),
                ConfirmationAfterLoginResponse.class, getParameters(), listener, errorListener,getJsonRequest());

        sliderDataGsonRequest.setShouldCache(false);
        sliderDataGsonRequest.setHeader(getHeaders());
        return sliderDataGsonRequest;
    }

}
