/*
 * Posts an address object supplied by the caller to the save-address endpoint and parses the reply
 * as AddressesResponse. The constructor keeps the JSON by reference. createServerRequest sends it
 * with no parameter map, an empty header map and caching disabled.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.addresses.AddressesResponse;
import com.valrotia.store.util.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveAddressRequest extends BaseRequest {

    JSONObject jsonObject;
    String userId = PreferenceUtils.getCurrentId();

    public SaveAddressRequest(Context context, JSONObject jsonObject) {
        super(context);
        // Stored by reference, so edits the caller makes before createServerRequest runs appear in
        // the body that is sent.
        this.jsonObject = jsonObject;
    }

    public String getServiceUrl() {
        return NetworkConstants.SAVE_ADDRESS_URL;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();
        return header;
    }

    public JSONObject getJsonRequest() {
        // Returns the stored object itself, not a copy.
        return jsonObject;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {

        GsonRequest<AddressesResponse> request = new GsonRequest<>(Request.Method.POST,
                getServiceUrl(), AddressesResponse.class, null, listener, errorListener, getJsonRequest());
        // Caching is off, so every save goes to the network.
        request.setShouldCache(false);
        request.setHeader(getHeaders());
        return request;
    }
}
