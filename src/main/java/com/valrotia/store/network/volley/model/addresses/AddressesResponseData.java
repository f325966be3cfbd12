/*
 * Wraps the list of AddressData found under the address key.
 */
package com.valrotia.store.network.volley.model.addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressesResponseData implements Serializable {

    @Expose
    @SerializedName("address")
    private ArrayList<AddressData> address = new ArrayList<AddressData>();

    public ArrayList<AddressData> getAddress(){
        return this.address;
    }
}
