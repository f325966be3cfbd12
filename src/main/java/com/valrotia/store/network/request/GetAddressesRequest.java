/*
 * Fetches the address list for the current user with a GET that has caching off and parses it as
 * AddressesResponse. The user id is captured once from PreferenceUtils when the object is
 * constructed. getServiceUrl only appends it as the userid parameter, and createServerRequest adds
 * an empty body and empty headers.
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

public class GetAddressesRequest extends BaseRequest {

    /**
     * Field initializers run during construction, so a request object kept across a login change
     * still asks for the earlier user. With id "u7" the URL is GET_ADDRESSES_URL + "?userid=u7".
     */
    private String userId = PreferenceUtils.getCurrentId();

    public GetAddressesRequest(Context context) {
        super(context);
    }

    public String getServiceUrl() {
        return NetworkConstants.GET_ADDRESSES_URL + "?" + "userid"+ "=" + userId ;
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

        GsonRequest<AddressesResponse> itemDetailRequest = new GsonRequest<AddressesResponse>(Request.Method.GET, getServiceUrl(),
                AddressesResponse.class, null, listener, errorListener,getJsonRequest());

        itemDetailRequest.setShouldCache(false);
        itemDetailRequest.setHeader(getHeaders());
        return itemDetailRequest;
    }
}
