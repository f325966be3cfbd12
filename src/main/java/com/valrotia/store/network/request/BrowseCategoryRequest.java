/*
 * Fetches the category list for one state with a GET, whose URL comes from formatting
 * BROWSE_CATEGORY_URL with the state id. The reply is parsed as BrowseCategoryResponse. Parameters
 * and headers are new empty maps, and the body is null.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.categorylist.BrowseCategoryResponse;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class BrowseCategoryRequest extends BaseRequest {
    /**
     * Its only use is as the single argument to the URL template. The template needs a placeholder
     * such as %d that accepts an int, because a second placeholder would make String.format throw
     * MissingFormatArgumentException.
     */
    private int stateId;

    public BrowseCategoryRequest(Context context, int stateId) {
        super(context);
        this.stateId = stateId;
    }

    public HashMap<String, String> getParameters() {
        return new HashMap<String, String>();
    }

    public HashMap<String, String> getHeaders() {
        return new HashMap<String, String>();
    }

    public String getServiceUrl() {
        // stateId is substituted into the BROWSE_CATEGORY_URL format template. Numbers are
        // formatted with a fixed locale, not the device's default one.
        return String.format(Locale.US, NetworkConstants.BROWSE_CATEGORY_URL, stateId);
    }

    public JSONObject getJsonRequest() {
        return null;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<BrowseCategoryResponse> response = new GsonRequest<>(Request.Method.GET,
                getServiceUrl(), BrowseCategoryResponse.class, getParameters(), listener,
                errorListener, getJsonRequest());
        response.setShouldCache(false);
        response.setHeader(getHeaders());
        return response;
    }
}
