/*
 * Builds a GET request for one page of the current user's coupons and parses the reply into
 * CouponResponse. Page number and page size are fixed at construction. The user id is read from
 * preferences each time getServiceUrl runs. The parameter and header maps are empty, and caching
 * is off.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.coupon.CouponResponse;
import com.valrotia.store.util.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Retrive data for Coupon
 */
public class MyCouponsRequest extends BaseRequest {
    /**
     * The page number is held as a String and appended verbatim, so whatever text the caller
     * passes goes into the URL.
     */
    private String pageNo;
    private int recordPerPage;

    public MyCouponsRequest(Context context, String pageNo, int recordPerPage) {
        super(context);
        this.pageNo = pageNo;
        this.recordPerPage = recordPerPage;
    }

    public HashMap<String, String> getParameters() {
        HashMap<String, String> parameter = new HashMap<>();
        return parameter;
    }

    /*
    Headers for the request
     */
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();
        return header;
    }

    public String getServiceUrl() {
        // Unlike the home and search page requests, this looks up the user id when the URL is
        // built, so it reflects the user current at that moment. For example, page "1" with 20 per
        // page gives "?userid=" plus that id, then "&pageNo=1&RecordsPerPage=20".
        String urlString = NetworkConstants.GET_MY_COUPONS_URL
                + "?userid=" + PreferenceUtils.getCurrentId()
                + "&pageNo=" + pageNo
                + "&RecordsPerPage=" + recordPerPage;
        return urlString;
    }

    public JSONObject getJsonRequest() {
        return new JSONObject();
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<CouponResponse> response = new GsonRequest<>(Request.Method.GET, getServiceUrl(),
                CouponResponse.class, getParameters(), listener, errorListener, getJsonRequest());
        response.setShouldCache(false);
        response.setHeader(getHeaders());
        return response;
    }

}
