/*
 * Gson fills in the address parts, the phone and the count of further saved addresses from the
 * matching JSON keys. The class is Serializable, so it can be passed in an Intent or a Bundle, and
 * it offers getters only.
 */
package com.valrotia.store.network.volley.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The first saved address shown on the profile; remaningaddress (server spelling) counts the
 * other saved addresses.
 */
public class Userdetailsaddress implements Serializable {

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * The JSON key keeps the server's spelling; the Java field can be renamed as long as this
     * annotation stays.
     */
    @SerializedName("remaningaddress")
    @Expose
    private int remaningaddress;

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPhone() {
        return phone;
    }

    public int getRemaningaddress() {
        return remaningaddress;
    }
}
