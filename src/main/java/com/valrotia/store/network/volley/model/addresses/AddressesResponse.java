/*
 * Reply model with the address wrapper under RESPONSE, beside the inherited status fields.
 */
package com.valrotia.store.network.volley.model.addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.BaseResponse;

public class AddressesResponse extends BaseResponse{

    @Expose
    @SerializedName("RESPONSE")
    private AddressesResponseData address = new AddressesResponseData();

    public AddressesResponseData getAddressResponseData(){
        return address;
    }
}
