/*
 * Gson-mapped profile reply whose JSON object under the key RESPONSE is parsed into a
 * ProfileResponseData, next to whatever BaseResponse declares.
 */
package com.valrotia.store.network.volley.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

import java.io.Serializable;

public class ProfileDataResponse extends BaseResponse implements Serializable {

    @SerializedName("RESPONSE")
    @Expose
    private ProfileResponseData RESPONSE;

    public ProfileResponseData getRESPONSE() {
        return RESPONSE;
    }
}
