/*
 * Builds a GET product search request from one of two inputs. A ready search URL is passed to
 * Utils.convertToHandlerUrl with mode 1, while a parameter map is turned by getServiceUrl into a
 * query string on ITEM_SEARCH_URL. The constructor chosen picks the path through the
 * userSearchHandlerUrl flag. createServerRequest then wraps the URL, an empty parameter map and an
 * empty JSON body into a GsonRequest that parses SearchResultResponse, with caching off.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.search.products.SearchResultResponse;
import com.valrotia.store.util.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Retrive data for search Products
 */
public class GetSearchResultRequest extends BaseRequest {

    private String searchUrl;
    private HashMap<String, Object> params;
    /**
     * Only the URL constructor sets this flag. The map constructor leaves it at Java's default of
     * false, so getServiceUrl uses either searchUrl or params, never both.
     */
    private boolean userSearchHandlerUrl;

    public GetSearchResultRequest(Context context, String searchUrl) {
        super(context);
        this.searchUrl = searchUrl;
        this.userSearchHandlerUrl = true;
    }

    /**
     * Map values may be Strings, which become encoded key=value pairs, or HashMaps, whose keys are
     * joined. getServiceUrl ignores values of any other type.
     */
    public GetSearchResultRequest(Context context, HashMap<String, Object> params) {
        super(context);
        this.params = params;
    }

    public String getServiceUrl() {
        if (userSearchHandlerUrl) {
            return Utils.convertToHandlerUrl(searchUrl, 1);
        } else {
            StringBuilder paramString = new StringBuilder();
            StringBuilder filterString = new StringBuilder();

            // Entries come out in HashMap iteration order, which does not follow insertion order,
            // so the order of pairs in the URL is not fixed.
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value instanceof String) {
                    paramString.append(key)
                            .append("=")
                            .append(Utils.getEncodedString(value.toString()))
                            .append("&");
                } else if (value instanceof HashMap) {
                    // Only the keys of the nested map reach the URL, and they are read as Strings.
                    // Its Integer values are never used, and an empty nested map fails the hasNext
                    // check and adds nothing.
                    HashMap<String, Integer> map = (HashMap<String, Integer>) value;
                    Set<Map.Entry<String, Integer>> valueSet = map.entrySet();

                    Iterator<Map.Entry<String, Integer>> it = valueSet.iterator();
                    if (it.hasNext()) {
                        StringBuilder builder = new StringBuilder(key + "=");
                        boolean isAdded = false;
                        // Keys are joined with underscores, so a nested map with keys "12" and
                        // "40" gives "brands=12_40", in HashMap order.
                        while (it.hasNext()) {
                            isAdded = true;
                            builder.append(it.next().getKey());
                            if (it.hasNext()) {
                                builder.append("_");
                            }
                        }
                        if (isAdded) {
                            // A "brands" entry, in any letter case, becomes its own pair in the
                            // main query. Every other nested map goes into the comma-separated
                            // filter value.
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
            // Each loop leaves exactly one trailing separator, which is stripped here. For
            // example, {q=value, brands={12,40}, color={3}} gives "q=<encoded>&brands=12_40&" and
            // "color=3,", trimmed to drop the final "&" and ",".
            String paramStringTrimmed = paramString.toString();
            if (paramStringTrimmed.endsWith("&")) {
                paramStringTrimmed = paramStringTrimmed.substring(0, paramStringTrimmed.length() - 1);
            }

            String filterStringTrimmed = filterString.toString();
            if (filterStringTrimmed.endsWith(",")) {
                filterStringTrimmed = filterStringTrimmed.substring(0, filterStringTrimmed.length() - 1);
            }

            // For that example the result is ITEM_SEARCH_URL +
            // "?q=<encoded>&brands=12_40&filter=color=3". The filter part is left out when no
            // non-brand map added anything, and an empty params map leaves only a trailing "?".
            String urlString = NetworkConstants.ITEM_SEARCH_URL
                    + "?" + paramStringTrimmed
                    + (filterStringTrimmed.length() > 0 ? "&filter=" + filterStringTrimmed : "");
            return urlString;
        }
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
