/*
 * Fetches one business's details with a GET and parses the reply as BusinessDetailResponse. The
 * URL is formed in one of two ways, depending on which constructor was used. One constructor takes
 * a numeric business id, which is sent in the query string with the user id. The other takes a
 * ready URL fragment, which Utils.convertToHandlerUrl turns into the request URL. Parameters and
 * headers are empty maps, and the body is an empty JSON object.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.business.BusinessDetailResponse;
import com.valrotia.store.util.StringUtils;
import com.valrotia.store.util.Utils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Business Detail request
 */
public class BusinessDetailRequest extends BaseRequest {

    private String userId;
    private int businessId;
    /**
     * Set only by the second constructor. The first constructor leaves it null, while the second
     * leaves businessId at 0.
     */
    private String extraUrl;

    public BusinessDetailRequest(Context context, String userId, int businessId) {
        super(context);
        this.userId = userId;
        this.businessId = businessId;
    }

    public BusinessDetailRequest(Context context, String userId, String extraUrl) {
        super(context);
        this.userId = userId;
        this.extraUrl = extraUrl;
    }

    public HashMap<String, String> getParameters() {
        HashMap<String, String> parameter = new HashMap<>();
        return parameter;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<>();
        return header;
    }

    public String getServiceUrl() {
        // With no extraUrl, userId "42" and businessId 7 give BUSINESS_DETAIL_URL +
        // "?userid=42&businessId=7". On the other branch, neither userId nor businessId plays any
        // part in the URL.
        return StringUtils.isNullOrEmpty(extraUrl) ?
                (NetworkConstants.BUSINESS_DETAIL_URL + "?userid=" + userId
                        + "&businessId=" + businessId) : Utils.convertToHandlerUrl(extraUrl, 9);
    }

    public JSONObject getJsonRequest() {
        JSONObject object = new JSONObject();
        return object;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<BusinessDetailResponse> response = new GsonRequest<>(Request.Method.GET,
                getServiceUrl(),
                BusinessDetailResponse.class,
                getParameters(),
                listener,
                errorListener,
                getJsonRequest());
        response.setShouldCache(false);
        response.setHeader(getHeaders());
        return response;
    }
}
