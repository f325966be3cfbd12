/*
 * Gson target for a helpful-vote reply. The "RESPONSE" key fills the public payload field, which
 * stays null when that key is absent.
 */
package com.valrotia.store.network.volley.model.helpfullreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class HelpFullReviewResponse extends BaseResponse {
    @Expose
    @SerializedName("RESPONSE")
    public HelpFullReviewResponseData responseData;
}
