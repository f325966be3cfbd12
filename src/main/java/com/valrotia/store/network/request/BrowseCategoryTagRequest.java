/*
 * Posts a paged, keyword-based category search for one state to BROWSE_TAG_CATEGORY_URL and parses
 * the reply as BrowseCategoryTagResponse. The four constructor values are packed into a fresh JSON
 * body each time getJsonRequest runs. Parameters and headers are empty maps.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.categorytaglist.BrowseCategoryTagResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class BrowseCategoryTagRequest extends BaseRequest {

    /**
     * Each field name matches the JSON key it fills in getJsonRequest.
     */
    String Keyword;
    int PageNo;
    int RecordsPerPage;
    int StateId;

    public BrowseCategoryTagRequest(Context context, String Keyword, int PageNo, int RecordsPerPage, int StateId) {
        super(context);
        this.Keyword = Keyword;
        this.PageNo = PageNo;
        this.RecordsPerPage = RecordsPerPage;
        this.StateId = StateId;
    }

    public HashMap<String, String> getParameters() {
        return new HashMap<String, String>();
    }

    public HashMap<String, String> getHeaders() {
        return new HashMap<String, String>();
    }

    public String getServiceUrl() {
        return NetworkConstants.BROWSE_TAG_CATEGORY_URL;
    }

    /**
     * For "pizza", page 1, 20 per page and state 5, the body is
     * {"Keyword":"pizza","PageNo":1,"RecordsPerPage":20,"StateId":5}. A null Keyword drops that
     * key rather than sending null, because JSONObject.put removes a name mapped to null.
     */
    public JSONObject getJsonRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Keyword", this.Keyword);
            jsonObject.put("PageNo", this.PageNo);
            jsonObject.put("RecordsPerPage", this.RecordsPerPage);
            jsonObject.put("StateId", this.StateId);

        } catch (Exception e) {

        }
        return jsonObject;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<BrowseCategoryTagResponse> response = new GsonRequest<>(Request.Method.POST,
                getServiceUrl(), BrowseCategoryTagResponse.class, getParameters(), listener,
                errorListener, getJsonRequest());
        response.setShouldCache(false);
        response.setHeader(getHeaders());
        return response;
    }
}
