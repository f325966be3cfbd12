/*
 * Tab detail reply model whose payload Gson reads from the "RESPONSE" key into a TabsResponseData
 * holding tab and sub-component lists.
 */
package com.valrotia.store.network.volley.model.tabresponse;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class TabsDetailResponse extends BaseResponse {

    @SerializedName("RESPONSE")
    private TabsResponseData response;

    public TabsResponseData getResponse() {
        return response;
    }

}
