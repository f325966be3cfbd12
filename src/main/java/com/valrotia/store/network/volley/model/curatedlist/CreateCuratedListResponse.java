/*
 * Maps the RESPONSE object onto a single CuratedListModel, alongside whatever BaseResponse
 * supplies for the same reply.
 */
package com.valrotia.store.network.volley.model.curatedlist;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class CreateCuratedListResponse extends BaseResponse {
    @SerializedName("RESPONSE")
    private CuratedListModel response;

    public CuratedListModel getResponse() {
        return response;
    }
}
