/*
 * Loads items for one named tag with a Volley GET and parses the reply as TagsResponse. The tag
 * name passes through Utils.getEncodedString into the query string. Parameters and headers are
 * empty, and caching is enabled.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.tags.TagsResponse;
import com.valrotia.store.util.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class TagsRequest extends BaseRequest {

    /**
     * The only input; it is stored at construction and read when the URL is built.
     */
    private String tagName;

    public TagsRequest(Context context, String tagName) {
        super(context);
        this.tagName = tagName;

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
        // Example: tag "x" gives TAGS_URL?tagName= followed by the result of
        // Utils.getEncodedString("x").
        return NetworkConstants.TAGS_URL + "?tagName=" + Utils.getEncodedString(tagName);
    }

    public JSONObject getJsonRequest() {
        return new JSONObject();
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<TagsResponse> response = new GsonRequest<>(Request.Method.GET,
                getServiceUrl(), TagsResponse.class, getParameters(), listener, errorListener, getJsonRequest());
        // Caching is on, so a repeat request for the same tag URL may be served from Volley's
        // cache instead of the network; each distinct tag name has its own entry.
        response.setShouldCache(true);
        response.setHeader(getHeaders());
        return response;
    }
}
