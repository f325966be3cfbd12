/*
 * Builds a GET request for home page data and parses the reply into HomePageResponse. It uses a
 * flag, the selected state, a version number and the current user id. It targets
 * GET_SEARCH_PAGE_DATA_URL with the same query string as GetSearchPageDataRequest; only the
 * response type and the empty parameter map passed to GsonRequest differ.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.home.HomePageResponse;
import com.valrotia.store.util.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class HomePageRequest extends BaseRequest {

    long versionNo;
    private final int flag;
    private final String selectedState;
    private String userId;

    public HomePageRequest(Context context,int flag,String selectedState,long versionNo) {
        super(context);
        this.flag = flag;
        this.versionNo = versionNo;
        this.selectedState = selectedState;
        // The user id is captured once from preferences at construction, not when the URL is
        // built. A request created before a login change keeps the old id.
        this.userId = PreferenceUtils.getCurrentId();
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
        // For example, flag 2, state "KA" and versionNo 10 give
        // "?flag=2&state=KA&versionNo=10&userid=" followed by the stored id. A null state appears
        // as "null".
        String urlString = NetworkConstants.GET_SEARCH_PAGE_DATA_URL
                + "?flag=" + flag + "&state=" + selectedState + "&versionNo=" + versionNo + "&userid=" + userId;
        return urlString;
    }

    public JSONObject getJsonRequest() {
        return new JSONObject();
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<HomePageResponse> response = new GsonRequest<>(Request.Method.GET, getServiceUrl(),
                HomePageResponse.class, getParameters(), listener, errorListener, getJsonRequest());
        response.setShouldCache(false);
        response.setHeader(getHeaders());
        return response;
    }

}
