/*
 * Loads the contents of one named tab with a Volley GET. The tab name goes into the query string
 * after passing through Utils.getEncodedString, and the reply is parsed as TabsDetailResponse.
 * Together with TagsRequest, it is the only request in these files that lets Volley cache its
 * response.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.tabresponse.TabsDetailResponse;
import com.valrotia.store.util.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class TabsRequest extends BaseRequest {

    private String tabName;

    public TabsRequest(Context context, String tabName) {
        super(context);
        this.tabName = tabName;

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
        // Example: tab name "A" gives TABS_URL?tabName= followed by the result of
        // Utils.getEncodedString("A").
        return NetworkConstants.TABS_URL + "?tabName=" + Utils.getEncodedString(tabName);
    }

    public JSONObject getJsonRequest() {
        // A new empty object is built on each call; this GET sends no body values.
        return new JSONObject();
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<TabsDetailResponse> response = new GsonRequest<>(Request.Method.GET,
                getServiceUrl(), TabsDetailResponse.class, getParameters(), listener, errorListener, getJsonRequest());
        // Caching is on, so Volley may answer a repeat request for the same URL from its cache.
        // Because the URL includes the tab name, each tab is cached separately.
        response.setShouldCache(true);
        response.setHeader(getHeaders());
        return response;
    }
}
