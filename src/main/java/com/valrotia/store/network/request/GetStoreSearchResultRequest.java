/*
 * Builds a GET store search request in the same two ways as GetSearchResultRequest. A given search
 * URL is converted by Utils.convertToHandlerUrl with mode 2, or a parameter map is turned into a
 * query on ITEM_SEARCH_URL. The map path encodes plain values with its own getEncodedString, which
 * uses URLEncoder with UTF-8. createServerRequest sends the URL with empty parameters, headers and
 * JSON body, parses SearchResultResponse and turns caching off.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.search.products.SearchResultResponse;
import com.valrotia.store.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Retrive data for search Products
 */
public class GetStoreSearchResultRequest extends BaseRequest {

    private String searchUrl;
    private HashMap<String, Object> params;
    /**
     * Only the URL constructor sets this to true. The map constructor leaves it false, which sends
     * getServiceUrl to the query-building branch.
     */
    private boolean userSearchHandlerUrl;

    public GetStoreSearchResultRequest(Context context, String searchUrl) {
        super(context);
        this.searchUrl = searchUrl;
        this.userSearchHandlerUrl = true;
    }

    public GetStoreSearchResultRequest(Context context, HashMap<String, Object> params) {
        super(context);
        this.params = params;
    }

    public String getServiceUrl() {
        if (userSearchHandlerUrl) {
            // The second argument is 2 here, where the product search request passes 1.
            return Utils.convertToHandlerUrl(searchUrl, 2);
        } else {
            StringBuilder paramString = new StringBuilder();
            StringBuilder filterString = new StringBuilder();

            // Entries come out in HashMap iteration order, not insertion order. Values that are
            // neither a String nor a HashMap are skipped.
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value instanceof String) {
                    paramString.append(key)
                            .append("=")
                            .append(getEncodedString(value.toString()))
                            .append("&");
                } else if (value instanceof HashMap) {
                    // Only the nested keys, read as Strings, reach the URL. The Integer values are
                    // never used, and an empty nested map adds nothing.
                    HashMap<String, Integer> map = (HashMap<String, Integer>) value;
                    Set<Map.Entry<String, Integer>> valueSet = map.entrySet();

                    Iterator<Map.Entry<String, Integer>> it = valueSet.iterator();
                    if (it.hasNext()) {
                        StringBuilder builder = new StringBuilder(key + "=");
                        boolean isAdded = false;
                        // Keys are joined with underscores, so nested keys "5" and "9" under
                        // "size" give "size=5_9".
                        while (it.hasNext()) {
                            isAdded = true;
                            builder.append(it.next().getKey());
                            if (it.hasNext()) {
                                builder.append("_");
                            }
                        }
                        if (isAdded) {
                            // "brands", in any letter case, becomes its own query pair. All other
                            // nested maps collect in the filter value, separated by commas.
                            if (key.equalsIgnoreCase("brands")) {
                                paramString.append(builder)
                                        .append("&");
                            } else {
                                filterString.append(builder);
                                filterString.append(",");
                            }
                        }
                    }
                }
            }
            // Drops the single trailing separator left by the loop. For example, {q="red shoes",
            // brands={12}, size={5,9}} yields "q=red+shoes&brands=12" and "size=5_9", with order
            // following the map.
            String paramStringTrimmed = paramString.toString();
            if (paramStringTrimmed.endsWith("&")) {
                paramStringTrimmed = paramStringTrimmed.substring(0, paramStringTrimmed.length() - 1);
            }

            String filterStringTrimmed = filterString.toString();
            if (filterStringTrimmed.endsWith(",")) {
                filterStringTrimmed = filterStringTrimmed.substring(0, filterStringTrimmed.length() - 1);
            }

            // For that example the URL is ITEM_SEARCH_URL +
            // "?q=red+shoes&brands=12&filter=size=5_9". Without any filters, the "&filter=" part
            // is omitted.
            String urlString = NetworkConstants.ITEM_SEARCH_URL
                    + "?" + paramStringTrimmed
                    + (filterStringTrimmed.length() > 0 ? "&filter=" + filterStringTrimmed : "");
            return urlString;
        }
    }

    /**
     * Every Java platform must support UTF-8, so the catch is not expected to run. If it did, the
     * stack trace would be printed and the text returned unencoded.
     */
    String getEncodedString(String text) {
        try {
            text = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    public HashMap<String, String> getParameters() {
        HashMap<String, String> parameter = new HashMap<String, String>();
        return parameter;
    }

    /**
     * Passing some request header
     */
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<String, String>();
        return header;
    }

    /**
     * Post parameter. If you are using GET request you can
     * return null.
     */
    public JSONObject getJsonRequest() {
        return new JSONObject();
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<SearchResultResponse> sliderDataGsonRequest = new GsonRequest<>(Request.Method.GET, getServiceUrl(),
                SearchResultResponse.class, getParameters(), listener, errorListener, getJsonRequest());
        sliderDataGsonRequest.setShouldCache(false);
        sliderDataGsonRequest.setHeader(getHeaders());
        return sliderDataGsonRequest;
    }
}
