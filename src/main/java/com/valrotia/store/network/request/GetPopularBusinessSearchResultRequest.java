/*
 * Builds the request for popular business search results. The constructor turns a filter map into
 * a JSON body. getServiceUrl and createServerRequest pick the method and URL together: POST to the
 * fixed popular-search endpoint when extraUrl is null or empty, otherwise GET to a handler URL
 * derived from extraUrl. getJsonRequest adds the current location to the body before it is handed
 * to a GsonRequest that parses a BusinessSearchResponse.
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

public class GetPopularBusinessSearchResultRequest extends BaseRequest {

    /**
     * Null or empty selects POST to the fixed endpoint; otherwise GET to a handler URL built from
     * it.
     */
    private String extraUrl;
    private JSONObject jsonRequest ;
    public GetPopularBusinessSearchResultRequest(Context mContext, HashMap<String, Object> map) {
        super(mContext);
        try {
            // Created inside the try, before the map is read, so the body exists even if reading
            // the map throws.
            jsonRequest = new JSONObject();
            if(PreferenceUtils.isLogin())
             jsonRequest.put("userId" , PreferenceUtils.getCurrentId());
            for (String key: map.keySet()){
                // Nested maps contribute only their keys, joined with underscores in HashMap
                // iteration order, e.g. keys 3 and 8 give "3_8". A non-empty city or state map
                // also sets flt to that key's name.
                if(map.get(key) instanceof HashMap) {
                    HashMap<String, Integer> parameter = (HashMap<String, Integer>) map.get(key);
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
                }else if(map.get(key) instanceof String){
                    jsonRequest.put(key, map.get(key).toString());
                }
            }
        }catch (Exception e){

        }
    }

    public String getServiceUrl() {
        return StringUtils.isNullOrEmpty(extraUrl) ? NetworkConstants.POPULAR_BUSINESS_SEARCH_URL : Utils.convertToHandlerUrl(extraUrl , 3);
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
                jsonRequest.put("latlon", (PreferenceUtils.getCurrentLocation().getLatitude() + "," + PreferenceUtils.getCurrentLocation().getLongitude()) );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequest;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener sucessListener) {
        GsonRequest<BusinessSearchResponse> sliderDataGsonRequest = new GsonRequest<BusinessSearchResponse>(
                StringUtils.isNullOrEmpty(extraUrl) ? Request.Method.POST : Request.Method.GET , getServiceUrl(), BusinessSearchResponse.class,
                getParameters(), sucessListener, errorListener, getJsonRequest());
        sliderDataGsonRequest.setShouldCache(false);
        sliderDataGsonRequest.setHeader(getHeaders());
        return sliderDataGsonRequest;
    }
}
