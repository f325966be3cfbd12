/*
 * Asks the server for the delivery charge of one item to a city and area. All four integer inputs
 * go into the query string of a GET, and the reply is parsed into a DeliveryChargeResponse.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.itemdetail.DeliveryChargeResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetDeliveryChargeRequest extends BaseRequest {

    /**
     * Package-private fields set once by the constructor, which takes them in the order itemId,
     * cityId, areaId, productType.
     */
    int cityId;
    int areaId;
    int productType;
    int itemId;

    public GetDeliveryChargeRequest(Context mContext, int itemId, int cityId, int areaId, int productType) {
        super(mContext);
        this.cityId = cityId;
        this.itemId = itemId;
        this.areaId = areaId;
        this.productType = productType;
    }

    public String getServiceUrl() {
        // Every value is always sent, even 0: itemId 5, cityId 2, areaId 7, productType 1 give
        // "?cityId=2&areaid=7&producttype=1&itemId=5".
        return NetworkConstants.GET_DELIVERY_CHARGE_URL + "?cityId=" + cityId + "&areaid=" + areaId + "&producttype=" + productType + "&itemId=" + itemId;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        return headers;
    }

    public JSONObject getJsonRequest() {
        JSONObject getDeliveryChargeRequest = new JSONObject();
        return getDeliveryChargeRequest;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener sucessListener) {
        // The empty JSON object adds no body fields, and parameters are null.
        GsonRequest<DeliveryChargeResponse> getDeliveryChargeRequest = new GsonRequest<DeliveryChargeResponse>(
                Request.Method.GET, getServiceUrl(), DeliveryChargeResponse.class,
                null, sucessListener, errorListener, getJsonRequest());
        getDeliveryChargeRequest.setShouldCache(false);
        getDeliveryChargeRequest.setHeader(getHeaders());
        return getDeliveryChargeRequest;
    }
}
