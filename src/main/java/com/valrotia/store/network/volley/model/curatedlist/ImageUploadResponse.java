/*
 * Maps the RESPONSE object onto a CuratedListModel, alongside BaseResponse's own fields.
 */
package com.valrotia.store.network.volley.model.curatedlist;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class ImageUploadResponse extends BaseResponse {
    /**
     * Package-private, so classes in this package can read or set it without the getter.
     */
    @SerializedName("RESPONSE")
    CuratedListModel response;

    public CuratedListModel getResponse() {
        return response;
    }
}
