/*
 * Sends a curated-list JSON payload as a POST with caching off and parses the reply as
 * CreateCuratedListResponse. Creating and editing use the same body and response type. Only the
 * isEdit flag chosen at construction decides which endpoint getServiceUrl returns.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.curatedlist.CreateCuratedListResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class CreateOrEditCuratedListRequest extends BaseRequest {

    private final JSONObject jsonObject;
    private boolean isEdit;

    public CreateOrEditCuratedListRequest(Context context, JSONObject jsonObject, boolean isEdit) {
        super(context);
        this.jsonObject = jsonObject;
        this.isEdit = isEdit;
    }

    public HashMap<String, String> getHeaders() {
        return new HashMap<>();
    }

    public String getServiceUrl() {
        // isEdit true targets EDIT_CURATED_LIST and false targets CREATE_CURATED_LIST. The choice
        // rests only on the flag, and the JSON payload is never inspected.
        return isEdit ? NetworkConstants.EDIT_CURATED_LIST : NetworkConstants.CREATE_CURATED_LIST;
    }

    public JSONObject getJsonRequest() {
        return jsonObject;
    }

    @Override
    public GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener) {

        GsonRequest<CreateCuratedListResponse> request =
                new GsonRequest<>(Request.Method.POST,
                        getServiceUrl(),
                        CreateCuratedListResponse.class,
                        null,
                        listener,
                        errorListener,
                        getJsonRequest());

        request.setShouldCache(false);
        request.setHeader(getHeaders());

        return request;
    }
}
