/*
 * Loads the entries of a curated list with a GET, using one of two URL modes. The list-id
 * constructor fills a URL template with list, state, page and page size, and adds the user id when
 * logged in. The extra-URL constructor converts a server-supplied URL and adds only the page size.
 * createServerRequest sends an empty body and empty headers and parses a
 * CuratedListDetailResponse.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.curatedlist.CuratedListDetailResponse;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;
import com.valrotia.store.util.Utils;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class GetCuratedListDetailRequest extends BaseRequest {
    private int listId;
    /**
     * Null or empty selects the template mode; the extra-URL constructor leaves listId and pageNo
     * at 0.
     */
    private String extraUrl;
    private int stateId;
    private int pageNo;
    private int recordPerPage;

    public GetCuratedListDetailRequest(Context context, int listId, int stateID,
                                       int pageNo, int recordPerPage) {
        super(context);
        this.listId = listId;
        this.stateId = stateID;
        this.pageNo = pageNo;
        this.recordPerPage = recordPerPage;
    }

    public GetCuratedListDetailRequest(Context context, String extraUrl, int stateId, int recordPerPage) {
        super(context);
        this.extraUrl = extraUrl;
        this.stateId = stateId;
        this.recordPerPage = recordPerPage;
    }

    public String getServiceUrl() {
        if (StringUtils.isNullOrEmpty(extraUrl)) {
            // Arguments follow the template's placeholder order: listId, stateId, pageNo,
            // recordPerPage; Locale.US keeps the digits ASCII. The userId suffix starts with &, so
            // the template must already contain a ?.
            return String.format(Locale.US, NetworkConstants.GET_CURATED_LIST_DETAIL ,
                    listId , stateId , pageNo , recordPerPage) + (PreferenceUtils.isLogin() ? "&userId="
                    + PreferenceUtils.getCurrentId() : "");
        }
        String returnUrl = Utils.convertToHandlerUrl(extraUrl , 5);
        // Picks the separator from the converted URL, e.g. "/list?id=9" gives
        // "/list?id=9&RecordsPerPage=20" and "/list" gives "/list?RecordsPerPage=20".
        return returnUrl + (returnUrl.contains("?") ?
                "&" : "?" ) + "RecordsPerPage"+"="+recordPerPage ;
    }

    public JSONObject getJsonRequest() {
        return new JSONObject();
    }

    public HashMap<String, String> getHeaders() {
        return new HashMap<>();
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener sucessListener) {
        GsonRequest<CuratedListDetailResponse> sliderDataGsonRequest = new GsonRequest<CuratedListDetailResponse>(
                Request.Method.GET, getServiceUrl(), CuratedListDetailResponse.class,
                null, sucessListener, errorListener, getJsonRequest());
        sliderDataGsonRequest.setShouldCache(false);
        sliderDataGsonRequest.setHeader(getHeaders());
        return sliderDataGsonRequest;
    }
}
