/*
 * Fetches a page of curated lists with a GET, and notMine picks which kind: the lists for a given
 * state and user, or the caller's own lists. Both URLs are built from templates in getServiceUrl.
 * The body is an empty JSON object and the reply is parsed into a CuratedListResponse.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.curatedlist.CuratedListResponse;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class GetCuratedListRequest extends BaseRequest {

    private int userId;
    private int stateId;
    private int pageNo;
    private int recordPerPage;
    /**
     * True selects the state-filtered template; false selects the own-lists template, which
     * ignores stateId.
     */
    private boolean notMine;

    public GetCuratedListRequest(Context context, int stateId, int userId,
                                 int pageNo, int recordPerPage, boolean notMine) {
        super(context);
        this.stateId = stateId;
        this.userId = userId;
        this.pageNo = pageNo;
        this.recordPerPage = recordPerPage;
        this.notMine = notMine;
    }

    public String getServiceUrl() {
        // Argument order must match each template: stateId, userId, pageNo, recordPerPage for the
        // first, and userId, pageNo, recordPerPage for the second. The constructor itself takes
        // stateId before userId.
        return notMine ? String.format(Locale.US, NetworkConstants.GET_CURATED_LIST_URL, stateId, userId, pageNo, recordPerPage) :
                String.format(Locale.US, NetworkConstants.GET_MY_CURATED_LIST_URL, userId, pageNo, recordPerPage);
    }

    public JSONObject getJsonRequest() {
        return new JSONObject();
    }

    public HashMap<String, String> getHeaders() {
        return new HashMap<>();
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener sucessListener) {
        GsonRequest<CuratedListResponse> sliderDataGsonRequest = new GsonRequest<CuratedListResponse>(
                Request.Method.GET, getServiceUrl(), CuratedListResponse.class,
                null, sucessListener, errorListener, getJsonRequest());
        sliderDataGsonRequest.setShouldCache(false);
        sliderDataGsonRequest.setHeader(getHeaders());
        return sliderDataGsonRequest;
    }
}
