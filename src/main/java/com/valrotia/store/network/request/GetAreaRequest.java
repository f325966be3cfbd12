/*
 * Asks the area endpoint for the entries of a given state and city with a GET that has caching
 * off, and parses the reply as AreaResponse. Both ids are plain ints fixed in the constructor and
 * written into the query by getServiceUrl, and no user id is involved.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.addresses.AreaResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetAreaRequest extends BaseRequest {
    int stateId;
    int  cityId;
    public GetAreaRequest(Context context, int stateId,int  cityId) {
        super(context);
        this.stateId=stateId;
        this.cityId=cityId;
    }

    public String getServiceUrl() {
        StringBuilder url = new StringBuilder(NetworkConstants.GET_AREA_URL);

        url.append("?");
        url.append("stateId");
        url.append("=");
        url.append(stateId);
        url.append("&");
        url.append("cityId");
        url.append("=");
        // For stateId 4 and cityId 17 the URL becomes GET_AREA_URL + "?stateId=4&cityId=17". Ints
        // need no escaping, so the query stays well formed for any value, including negatives such
        // as -1.
        url.append(cityId);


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
        GsonRequest<AreaResponse> getOrderRequest = new GsonRequest<AreaResponse>(Request.Method.GET, getServiceUrl(),
                AreaResponse.class, null, listener, errorListener,getJsonRequest());

        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }

}
