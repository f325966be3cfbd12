/*
 * Builds a GET request for the delivery areas of one item and product type within a city, and
 * parses the reply into AreaResponse. The three ints set at construction form the query string.
 * The header map and JSON body are empty, and caching is off.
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

/**
 * Get delivery areas for an item in a city
 */
public class GetSkuAreaRequest extends BaseRequest {

    int cityId;
    int itemId;
    int producttype;

    public GetSkuAreaRequest(Context context, int itemId, int producttype, int cityId) {
        super(context);
        this.cityId = cityId;
        this.itemId = itemId;
        this.producttype = producttype;
    }

    public String getServiceUrl() {
        // For example, cityId 3, producttype 1 and itemId 250 give GET_SKU_AREA_URL +
        // "?cityId=3&producttype=1&itemId=250". Int values need no encoding.
        String urlString = NetworkConstants.GET_SKU_AREA_URL
                + "?cityId=" + cityId + "&" + "producttype=" + producttype + "&itemId=" + itemId;
        return urlString;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<String, String>();
        return header;
    }

    public JSONObject getJsonRequest() {
        return new JSONObject();
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<AreaResponse> request = new GsonRequest<>(Request.Method.GET, getServiceUrl(),
                AreaResponse.class, null, listener, errorListener, getJsonRequest());
        request.setShouldCache(false);
        request.setHeader(getHeaders());
        return request;
    }
}
