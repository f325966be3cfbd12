/*
 * Fetches one item's details with a GET keyed by SKU and, optionally, by supplier. The body is an
 * empty JSON object, and the reply is parsed into an ItemDetailResponse.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.itemdetail.ItemDetailResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetItemDetailRequest extends BaseRequest {

    /**
     * Null or empty means no supplier filter is sent.
     */
    private final String supplierId;

    String mSkuId;

    public GetItemDetailRequest(Context mContext, String skuId, String supplierId) {
        super(mContext);
        this.mSkuId = skuId;
        this.supplierId = supplierId;
    }

    public String getServiceUrl() {
        // skuid is always present and supplierid is appended only when non-empty. SKU "A1" with
        // supplier "9" gives "?skuid=A1&supplierid=9", and with a null supplier gives "?skuid=A1".
        // A null SKU is written as the text null.
        return NetworkConstants.ITEM_DETAIL_URL
                + "?" + ("skuid") + "=" + mSkuId + (supplierId != null && supplierId.length() > 0 ? ("&" + "supplierid" + "=" + supplierId) : "");
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        return headers;
    }

    public JSONObject getJsonRequest() {
        JSONObject getCitiesRequest = new JSONObject();
        return getCitiesRequest;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener sucessListener) {
        GsonRequest<ItemDetailResponse> itemDetailRequest = new GsonRequest<ItemDetailResponse>(
                Request.Method.GET, getServiceUrl(), ItemDetailResponse.class,
                null, sucessListener, errorListener, getJsonRequest());
        itemDetailRequest.setShouldCache(false);
        itemDetailRequest.setHeader(getHeaders());
        return itemDetailRequest;
    }
}
