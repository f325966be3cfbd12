/*
 * Builds a GET with caching off that cancels an order or chosen items of it, and parses the reply
 * as GetOrderResponse. The constructor fixes the order id, the cancellation type and the item
 * list. getServiceUrl adds the current user id from PreferenceUtils at call time, and
 * createServerRequest uses that URL with an empty body and empty headers.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.order.GetOrderResponse;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class CancelOrderRequest extends BaseRequest {

    private final String orderId;
    /**
     * The item list is sent as given in the orderitems value, while null or empty leaves that
     * parameter out of the URL.
     */
    private final String subOrderItems;
    private final int cancelType;
    public CancelOrderRequest(Context context,String orderId,int cancelType,String subOrderItems) {
        super(context);
        this.orderId=orderId;
        this.subOrderItems = subOrderItems;
        this.cancelType=cancelType;

    }

    public String getServiceUrl() {
        StringBuilder url = new StringBuilder(NetworkConstants.CANCEL_ORDER_URL);

        url.append("?");
        url.append("orderId");
        url.append("=");
        url.append(orderId);
        url.append("&");
        url.append("cancellationtype");
        url.append("=");
        url.append(cancelType);
        url.append("&");
        url.append("userid");
        url.append("=");
        url.append(PreferenceUtils.getCurrentId());
        // The orderitems pair is added only when StringUtils.isNullOrEmpty reports false. For
        // example, orderId "A1", cancelType 2, user "u7" and items "5,6" give
        // "?orderId=A1&cancellationtype=2&userid=u7&orderitems=5,6", and with items "" the URL
        // stops after userid=u7.
        url.append((StringUtils.isNullOrEmpty(subOrderItems)?"":"&orderitems="+subOrderItems));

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
        GsonRequest<GetOrderResponse> getOrderRequest = new GsonRequest<GetOrderResponse>(Request.Method.GET, getServiceUrl(),
                GetOrderResponse.class, null, listener, errorListener,getJsonRequest());

        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }

}
