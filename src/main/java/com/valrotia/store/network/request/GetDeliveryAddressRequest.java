/*
 * Fetches delivery addresses for a user with a GET whose query string carries the user id, an
 * optional coupon and an optional preselected address id; there is no body, and the reply is
 * parsed into a DeliveryAddressResponse.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.checkout.DeliveryAddressResponse;
import com.valrotia.store.util.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class GetDeliveryAddressRequest extends BaseRequest {

    private final String coupon;
    private int selectedAddressId;
    private String userId;

    public GetDeliveryAddressRequest(Context mContext, String userId, String coupon, int selectedAddressId) {
        super(mContext);
        this.userId = userId;
        this.coupon = coupon;
        this.selectedAddressId = selectedAddressId;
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
        // Coupon is added only when non-empty and DeliveryAddressId only when positive. User "17"
        // with no coupon and id 0 gives "?userid=17", while coupon "SAVE10" and id 4 give
        // "?userid=17&coupon=SAVE10&DeliveryAddressId=4". Values are inserted as given.
        return NetworkConstants.DELIVERY_ADDRESS_URL + "?" + "userid" + "=" + userId + (StringUtils.isNullOrEmpty(coupon) ? "" : ("&coupon=" + coupon)) + (selectedAddressId > 0 ? ("&" + "DeliveryAddressId" + "=" + selectedAddressId) : "");
    }

    public JSONObject getJsonRequest() {
        // Null body: everything this request needs is in the URL.
        return null;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener sucessListener) {
        GsonRequest<DeliveryAddressResponse> deliveryAddressRequest = new GsonRequest<DeliveryAddressResponse>(
                Request.Method.GET, getServiceUrl(), DeliveryAddressResponse.class,
                getParameters(), sucessListener, errorListener, getJsonRequest());
        // Caching is off so address changes show up on the next fetch.
        deliveryAddressRequest.setShouldCache(false);
        deliveryAddressRequest.setHeader(getHeaders());
        return deliveryAddressRequest;
    }
}
