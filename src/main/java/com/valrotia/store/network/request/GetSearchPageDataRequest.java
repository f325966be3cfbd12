/*
 * Builds a GET request for the search main page and parses the JSON reply into
 * DiscoverPageResponse. The query string carries a flag, the selected state, a version number and
 * the current user id. The caller builds the object and then calls createServerRequest, which
 * reads getServiceUrl, getHeaders and getJsonRequest to assemble the request.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.discover.DiscoverPageResponse;
import com.valrotia.store.util.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Retrive data for search main page
 */
public class GetSearchPageDataRequest extends BaseRequest {
    private final int flag;
    private final String selectedState;
    long versionNo;
    private String userId;

    public GetSearchPageDataRequest(Context context, int flag, String selectedState, long versionNo) {
        super(context);
        this.flag = flag;
        this.versionNo = versionNo;
        this.selectedState = selectedState;
        // The user id is read from preferences once, here. A request built before a login or
        // logout keeps the id that was current when it was constructed.
        this.userId = PreferenceUtils.getCurrentId();
    }

    public String getServiceUrl() {
        // Values are joined as they are. For example, flag 1, state "KA" and versionNo 5 give
        // "?flag=1&state=KA&versionNo=5&userid=" followed by the stored id, and a null state or id
        // appears as the text "null".
        String urlString = NetworkConstants.GET_SEARCH_PAGE_DATA_URL
                + "?flag=" + flag + "&state=" + selectedState + "&versionNo=" + versionNo + "&userid=" + userId;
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
        GsonRequest<DiscoverPageResponse> itemDetailRequest = new GsonRequest<>(Request.Method.GET, getServiceUrl(),
                DiscoverPageResponse.class, null, listener, errorListener, getJsonRequest());
        // Caching is switched off, so each request fetches fresh page data instead of a stored
        // Volley reply.
        itemDetailRequest.setShouldCache(false);
        itemDetailRequest.setHeader(getHeaders());
        return itemDetailRequest;
    }

}
