/*
 * Issues a GET for one page of curated-list data tied to a business and the current user, and
 * parses the reply as MyCuratedListResponse. Every input travels in the query string, and the JSON
 * body is an empty object. The user id is read from PreferenceUtils each time getServiceUrl runs,
 * not at construction. So the URL reflects whoever is current when the request is built.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.addtocurated.MyCuratedListResponse;
import com.valrotia.store.util.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class AddToCuratedListRequest extends BaseRequest {

    int pageNo, recordsPerPage;
    private final int businessId;

    public AddToCuratedListRequest(Context context, int businessId, int pageNo, int recordsPerPage) {
        super(context);

        this.pageNo = pageNo;
        this.recordsPerPage = recordsPerPage;
        this.businessId = businessId;
    }

    /**
     * For businessId 12, pageNo 1 and recordsPerPage 10 this yields MY_CURATED_LIST_URL +
     * "?userid=<current id>&businessId=12&pageNo=1&RecordsPerPage=10". The values are appended
     * without URL encoding.
     */
    public String getServiceUrl() {
        return NetworkConstants.MY_CURATED_LIST_URL + "?userid=" + PreferenceUtils.getCurrentId() +
                "&businessId=" + businessId + "&pageNo=" + pageNo +
                "&RecordsPerPage=" + recordsPerPage;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();
        return header;
    }

    public JSONObject getJsonRequest() {
        JSONObject object = new JSONObject();
        return object;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<MyCuratedListResponse> getOrderRequest = new GsonRequest<>(Request.Method.GET, getServiceUrl(), MyCuratedListResponse.class
                , null, listener, errorListener,
                getJsonRequest());
        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }
}
