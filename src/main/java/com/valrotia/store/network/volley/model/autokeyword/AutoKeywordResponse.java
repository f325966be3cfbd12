/*
 * Top-level reply for keyword suggestions: the inherited base fields sit beside a RESPONSE object
 * that Gson maps into AutoKeywordResponseData.
 */
package com.valrotia.store.network.volley.model.autokeyword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class AutoKeywordResponse  extends BaseResponse {
    @Expose
    @SerializedName("RESPONSE")
    private AutoKeywordResponseData rESPONSE;

    public AutoKeywordResponseData getRESPONSE() {
        return rESPONSE;
    }
}
