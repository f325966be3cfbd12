/*
 * Fetches one page of the current user's orders with a GET whose query string carries the user id,
 * page size and page number; the reply is parsed into a GetOrderResponse.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.order.GetOrderResponse;
import com.valrotia.store.util.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class GetOrderListRequest extends BaseRequest {

    private final int rowSize;
    private String pageNumber;
    /**
     * Read from PreferenceUtils when the object is built, after the BaseRequest constructor and
     * before the constructor body, so a later login change does not alter this request.
     */
    private String userID = PreferenceUtils.getCurrentId();

    public GetOrderListRequest(Context context, String pageNumber, int rowSize) {
        super(context);
        this.pageNumber = pageNumber;
        this.rowSize = rowSize;
    }

    public String getServiceUrl() {
        // E.g. user "17", rowSize 10 and page "2" give "?userid=17&rowsPerPage=10&pageNumber=2";
        // pageNumber is a string and is inserted as given.
        return NetworkConstants.ORDER_URL + "?userid=" + userID + "&rowsPerPage="+rowSize+"&pageNumber=" + pageNumber;
    }
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        return headers;
    }

    public JSONObject getJsonRequest() {
        JSONObject getOrderRequestObj = new JSONObject();
        return getOrderRequestObj;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener sucessListener) {
        GsonRequest<GetOrderResponse> getOrderRequest = new GsonRequest<GetOrderResponse>(
                Request.Method.GET, getServiceUrl(), GetOrderResponse.class,
                null, sucessListener, errorListener, getJsonRequest());
        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }
}
