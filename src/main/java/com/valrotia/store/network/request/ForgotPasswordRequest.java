/*
 * Posts a JSON object built by the caller to the forgot-password endpoint with caching off and
 * parses the reply as ForgotPasswordResponse. The URL carries no parameters, so anything the
 * server needs must be in the body.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.login.ForgotPasswordResponse;
import com.valrotia.store.util.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class ForgotPasswordRequest extends BaseRequest {
    String userId = PreferenceUtils.getCurrentId();
    JSONObject jsonObject;
    public ForgotPasswordRequest(Context context, JSONObject jsonObject) {
        super(context);
        this.jsonObject=jsonObject;
    }


    public String getServiceUrl() {
        return NetworkConstants.FORGOT_PASSWORD_URL;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<String, String>();
        return header;
    }

    /**
     * Returns the constructor's object itself, so a null argument gives a null body.
     */
    public JSONObject getJsonRequest() {
        return jsonObject;
    }

    @Override
    public GsonRequest createServerRequest(
            Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<ForgotPasswordResponse> request = new GsonRequest<ForgotPasswordResponse>(
                Request.Method.POST, getServiceUrl(), ForgotPasswordResponse.class,
                null, listener, errorListener,getJsonRequest());

        // The response is not cached and the header map is empty, matching the other requests
        // here.
        request.setShouldCache(false);
        request.setHeader(getHeaders());

        return request;
    }


}
