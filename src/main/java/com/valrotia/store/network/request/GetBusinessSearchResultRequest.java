/*
 * Builds the Volley request for a business search, in one of two modes chosen by the constructor.
 * The search-URL constructor makes a GET to a handler URL derived from that URL. The map
 * constructor makes a POST to the fixed business search endpoint, with a JSON body assembled from
 * the filter map. In both modes getJsonRequest adds the current location just before
 * createServerRequest hands the body, URL, method and empty headers to a GsonRequest that parses a
 * BusinessSearchResponse.
 */
package com.valrotia.store.network.request;

import android.content.Context;
import android.location.Location;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.search.business.BusinessSearchResponse;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;
import com.valrotia.store.util.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBusinessSearchResultRequest extends  BaseRequest{

    /**
     * Request body; filled by the map constructor and given a latlon entry on each getJsonRequest
     * call.
     */
    private JSONObject jsonRequest ;
    /**
     * True only for the search-URL constructor; selects both the handler URL and GET over POST.
     */
    private boolean userSearchHandlerUrl ;
    private String searchUrl ;

    public GetBusinessSearchResultRequest(Context mContext , String searchUrl) {
        super(mContext);
        jsonRequest = new JSONObject();
        this.searchUrl = searchUrl ;
        this.userSearchHandlerUrl = true ;
    }

    public GetBusinessSearchResultRequest(Context mContext, HashMap<String, Object> map) {
        super(mContext);
        jsonRequest = new JSONObject();
        try {
            if(PreferenceUtils.isLogin())
                jsonRequest.put("userId" , PreferenceUtils.getCurrentId());
            for (String key: map.keySet()){
                // Nested maps are multi-select filters: only their keys are sent, joined with
                // underscores in HashMap iteration order, so keys 12 and 40 become "12_40".
                if(map.get(key) instanceof HashMap) {
                    HashMap<String, Integer> parameter = (HashMap<String, Integer>) map.get(key);
                    // A non-empty city or state map also sets flt to that key's name; if both are
                    // non-empty, the one iterated last wins.
                    if (key.equalsIgnoreCase("city") || key.equalsIgnoreCase("state")) {
                        if (parameter.size() > 0) {
                            jsonRequest.put("flt", key);
                        }
                    }
                    // Join the selected keys with "_"
                    StringBuilder paramData = new StringBuilder();
                    for (String paramKey : parameter.keySet()) {
                        if (paramData.length() == 0) {
                            paramData.append(paramKey);
                        } else {
                            paramData.append("_").append(paramKey);
                        }
                    }
                    jsonRequest.put(key, paramData);
                }else if(map.get(key) instanceof String && !StringUtils.isNullOrEmpty(map.get(key).toString())){
                    jsonRequest.put(key, map.get(key).toString());
                }
            }
        }catch (Exception e){

        }
    }

    public String getServiceUrl() {
        return userSearchHandlerUrl ? Utils.convertToHandlerUrl(searchUrl , 0) : NetworkConstants.BUSINESS_SEARCH_URL;
    }

    public HashMap<String, String> getParameters() {
        HashMap<String, String> params = new HashMap<String, String>();
        return params;
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        return headers;
    }

    public JSONObject getJsonRequest() {
        try {
            Location currentLocation = PreferenceUtils.getCurrentLocation();
            if (currentLocation != null)
                jsonRequest.put("latlon", currentLocation.getLatitude()+","+currentLocation.getLongitude()  );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequest;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener sucessListener) {
        GsonRequest<BusinessSearchResponse> sliderDataGsonRequest = new GsonRequest<BusinessSearchResponse>(
                userSearchHandlerUrl ? Request.Method.GET : Request.Method.POST,getServiceUrl(), BusinessSearchResponse.class,
                getParameters(), sucessListener, errorListener, getJsonRequest());
        sliderDataGsonRequest.setShouldCache(false);
        sliderDataGsonRequest.setHeader(getHeaders());
        return sliderDataGsonRequest;
    }
}
