/*
 * Maps the JSON object under the RESPONSE key onto a BusinessToAddResponseData, next to the fields
 * inherited from BaseResponse.
 */
package com.valrotia.store.network.volley.model.curatedlist;

import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class BusinessToAddResponse extends BaseResponse {
    @SerializedName("RESPONSE")
    private BusinessToAddResponseData data;

    /**
     * Returns null when the reply carried no RESPONSE key, because Gson leaves unmatched fields
     * unset.
     */
    public BusinessToAddResponseData getData() {
        return data;
    }
}
