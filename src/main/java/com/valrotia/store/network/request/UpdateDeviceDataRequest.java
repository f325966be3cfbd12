/*
 * Posts device information supplied by the caller to the update-device-data endpoint and reads the
 * reply only as a BaseResponse. The constructor stores the JSON by reference. createServerRequest
 * sends it with no parameter map, an empty header map and caching off.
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

public class UpdateDeviceDataRequest extends BaseRequest {

    /**
     * Held by reference, so the caller's later edits, made before createServerRequest, are
     * included in the sent body.
     */
    private JSONObject requestJson;

    public UpdateDeviceDataRequest(Context mContext, JSONObject jsonObject) {
        super(mContext);
        this.requestJson = jsonObject;
    }

    public String getServiceUrl() {
        return NetworkConstants.UPDATE_DEVICE_DATA_URL;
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
        GsonRequest<BaseResponse> updateRequest = new GsonRequest<>(Request.Method.POST,
                getServiceUrl(), BaseResponse.class, null, listener, errorListener, getJsonRequest());
        // Not cached, so every update goes to the network.
        updateRequest.setShouldCache(false);
        updateRequest.setHeader(getHeaders());
        return updateRequest;
    }
}
