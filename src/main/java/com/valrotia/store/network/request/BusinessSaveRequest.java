/*
 * Builds a GET with caching off that saves a business for the current user and parses the reply as
 * BusinessSaveResponse. Only the business id is fixed at construction. getServiceUrl reads the
 * user id from PreferenceUtils each time it runs, and createServerRequest calls it once to fix the
 * URL of the returned GsonRequest.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.savebusiness.BusinessSaveResponse;
import com.valrotia.store.util.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class BusinessSaveRequest extends BaseRequest {
    int  businessId;
    public BusinessSaveRequest(Context context, int businessId) {
        super(context);
        this.businessId=businessId;
    }

    public String getServiceUrl() {

        StringBuilder url = new StringBuilder(NetworkConstants.BUSINESS_SAVE_URL);

        url.append("?");
        url.append("businessId");
        url.append("=");
        url.append(businessId);
        url.append("&");
        url.append("userid");
        url.append("=");
        // The id is read here rather than in the constructor, so the URL carries whichever id is
        // current when createServerRequest runs, giving for example "?businessId=42&userid=u7".
        url.append(PreferenceUtils.getCurrentId());

        return url.toString();
    }

    public HashMap<String, String> getHeaders() {
        HashMap<String, String> header = new HashMap<String, String>();
        return header;
    }


    public JSONObject getJsonRequest()  {
        JSONObject object = new JSONObject();

        return object;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<BusinessSaveResponse> getOrderRequest = new GsonRequest<BusinessSaveResponse>(Request.Method.GET, getServiceUrl(),
                BusinessSaveResponse.class, null, listener, errorListener,getJsonRequest());

        getOrderRequest.setShouldCache(false);
        getOrderRequest.setHeader(getHeaders());
        return getOrderRequest;
    }

}
