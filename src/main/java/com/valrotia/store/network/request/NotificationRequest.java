/*
 * Builds a Volley GET that fetches one page of notifications for the current user, with all inputs
 * in the query string and none in a body. The constructor stores the page marker, page size and
 * date stamp. getServiceUrl combines them with the stored user id. createServerRequest wraps that
 * URL with empty parameter and header maps and an empty JSON object, and turns caching off.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.notification.NotificationResponse;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.RequestJsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class NotificationRequest extends BaseRequest {

    /**
     * Used as the pageNo value and appended as given, with no encoding.
     */
    private String nextCursorMark;
    private int rowSize;
    /**
     * Of the three values, only this one is passed through RequestJsonUtil.urlEncode before it
     * goes into the URL.
     */
    private String dateStamp;

    public NotificationRequest(Context context, String nextCursorMark,
                               int rowSize, String dateStamp) {
        super(context);
        this.nextCursorMark = nextCursorMark;
        this.rowSize = rowSize;
        this.dateStamp = dateStamp;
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
        // PreferenceUtils is read each time the URL is built, not at construction. Example: marker
        // "3" and rowSize 20 give ...?userid=<id>&pageNo=3&RecordsPerPage=20&datestamp=<encoded
        // stamp>. A null marker appears as the text null.
        return NetworkConstants.GET_NOTIFICATION_URL + "?userid=" + PreferenceUtils.getCurrentId()
                + "&pageNo=" + nextCursorMark + "&RecordsPerPage=" + rowSize +
                "&datestamp=" + RequestJsonUtil.urlEncode(dateStamp);
    }

    public JSONObject getJsonRequest() {
        JSONObject object = new JSONObject();
        return object;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {
        GsonRequest<NotificationResponse> response = new GsonRequest<>(Request.Method.GET,
                getServiceUrl(), NotificationResponse.class, getParameters(), listener, errorListener, getJsonRequest());
        // Caching is off, so every page request goes to the network.
        response.setShouldCache(false);
        response.setHeader(getHeaders());
        return response;
    }
}
