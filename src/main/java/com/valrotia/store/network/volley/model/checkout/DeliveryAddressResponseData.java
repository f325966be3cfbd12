/*
 * Payload pairing a list of AddressData entries with a Cartitemsummary, both filled by Gson.
 */
package com.valrotia.store.network.volley.model.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrotia.store.network.volley.model.addresses.AddressData;

import java.io.Serializable;
import java.util.ArrayList;

public class DeliveryAddressResponseData implements Serializable {

    /**
     * Read from the capitalised key DeliveryList, and Gson key matching is case-sensitive.
     * getAddressResponseData returns this same list object.
     */
    @SerializedName("DeliveryList")
    @Expose
    private ArrayList<AddressData> deliveryAddressList;

    @SerializedName("cartitemsummary")
    @Expose
    private Cartitemsummary cartitemsummary;

    public ArrayList<AddressData> getAddressResponseData() {
        return deliveryAddressList;
    }

    public Cartitemsummary getCartitemsummary() {
        return cartitemsummary;
    }
}
