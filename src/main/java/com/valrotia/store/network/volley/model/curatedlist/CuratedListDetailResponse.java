/*
 * Wraps the list-detail reply: the RESPONSE object becomes a CuratedListDetailResponseData that
 * holds the detail and a paging cursor.
 */
package com.valrotia.store.network.volley.model.curatedlist;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class CuratedListDetailResponse extends BaseResponse {
    @SerializedName("RESPONSE")
    private CuratedListDetailResponseData response;

    public CuratedListDetailResponseData getResponse() {
        return response;
    }
}
