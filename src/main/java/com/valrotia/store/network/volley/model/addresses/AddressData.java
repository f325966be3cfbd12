/*
 * Gson model for one saved address, mapping snake_case and lowercase JSON keys to fields that are
 * read through getters. It is Serializable, so instances can go through Java serialization, and
 * its numeric ids default to 0 when a key is missing.
 */
package com.valrotia.store.network.volley.model.addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is private and there are no setters, so an instance's data comes only from
 * deserialization.
 */
public class AddressData implements Serializable {
    /**
     * Mapped from the id key, and left at 0 if the reply omits it.
     */
    @Expose
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }

    @Expose
    @SerializedName("first_name")
    private String firstName;

    public String getFirstName() {
        return firstName;
    }

    @Expose
    @SerializedName("last_name")
    private String lastName;

    public String getLastName() {
        return lastName;
    }

    @Expose
    @SerializedName("address")
    private String address;

    public String getAddress() {
        return address;
    }

    @Expose
    @SerializedName("area")
    private String area;

    public String getArea() {
        return area;
    }

    @Expose
    @SerializedName("lga")
    private String lga;

    public String getLga() {
        return lga;
    }

    @Expose
    @SerializedName("state")
    private String state;

    public String getState() {
        return state;
    }

    @Expose
    @SerializedName("phone")
    private String phone;

    public String getPhone() {
        return phone;
    }

    @Expose
    @SerializedName("stateid")
    private int stateid;

    public int getStateid() {
        return stateid;
    }

    @Expose
    @SerializedName("cityid")
    private int cityid;

    public int getCityid() {
        return cityid;
    }

    @Expose
    @SerializedName("areaid")
    private int areaid;

    public int getAreaid() {
        return areaid;
    }

    /**
     * isDefault arrives as an integer, not a boolean, so callers compare it against a number.
     */
    @Expose
    @SerializedName("isDefault")
    private int isDefault;

    public int getIsDefault(){
        return this.isDefault;
    }
}
