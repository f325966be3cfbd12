/*
 * Gson target for an item detail reply. "RESPONSE" fills the payload, which
 * getItemDetailResponseData returns, or null when that key is absent.
 */
package com.valrotia.store.network.volley.model.itemdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

import java.io.Serializable;

public class ItemDetailResponse extends BaseResponse implements Serializable {
    @SerializedName("RESPONSE")
    @Expose
    private ItemDetailResponseData response;

    public ItemDetailResponseData getItemDetailResponseData() {
        return response;
    }
}
