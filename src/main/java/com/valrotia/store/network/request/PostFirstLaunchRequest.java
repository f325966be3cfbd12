/*
 * Posts device details to the first-launch endpoint and reads the reply only as a BaseResponse.
 * The body comes from DeviceInfoProvider, not from the caller. Nothing is stored at construction
 * beyond the context passed up to BaseRequest.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.BaseResponse;
import com.valrotia.store.util.DeviceInfoProvider;

import java.util.HashMap;

import org.json.JSONObject;

public class PostFirstLaunchRequest extends BaseRequest {

    public PostFirstLaunchRequest(Context context) {
        super(context);
    }

    public String getServiceUrl() {
        return NetworkConstants.FIRST_LAUNCH_URL;
    }


    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();
        return header;
    }

    public JSONObject getJsonRequest() {
        // DeviceInfoProvider is queried when this method is called, which happens inside
        // createServerRequest, not at construction.
        return DeviceInfoProvider.getFirstLaunchData();
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        // No parameter map is passed; the device JSON is the only payload.
        GsonRequest<BaseResponse> gsonRequest = new GsonRequest<>(Request.Method.POST,
                getServiceUrl(), BaseResponse.class, null, listener, errorListener, getJsonRequest());
        gsonRequest.setShouldCache(false);
        gsonRequest.setHeader(getHeaders());
        return gsonRequest;
    }

}
