/*
 * Wraps a page of lists: the RESPONSE object becomes a CuratedListResponseData holding the lists
 * and a cursor.
 */
package com.valrotia.store.network.volley.model.curatedlist;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class CuratedListResponse extends BaseResponse {
    @SerializedName("RESPONSE")
    private CuratedListResponseData response;

    public CuratedListResponseData getResponse() {
        return response;
    }
}
