/*
 * Reply model with area data under RESPONSE, beside the inherited status fields; the field starts
 * as an empty object, so getRESPONSE is non-null when the key is missing.
 */
package com.valrotia.store.network.volley.model.addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class AreaResponse extends BaseResponse{

    @Expose
    @SerializedName("RESPONSE")
    private AreaResponseData RESPONSE = new AreaResponseData();

    public AreaResponseData getRESPONSE(){
        return RESPONSE;
    }


}
