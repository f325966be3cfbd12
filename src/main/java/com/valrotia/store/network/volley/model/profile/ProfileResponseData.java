/*
 * Holds the profile payload: user details, address, an order-history list and menu counters, each
 * read from the JSON key named in its SerializedName annotation. Any field whose key is absent
 * stays null, so callers of these getters must handle null.
 */
package com.valrotia.store.network.volley.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProfileResponseData implements Serializable {
    @SerializedName("userdetails")
    @Expose
    private Userdetails userdetails;
    @SerializedName("userdetailsaddress")
    @Expose
    private Userdetailsaddress userdetailsaddress;

    /**
     * The getter hands back this list itself, not a copy, so changes made by a caller change the
     * model.
     */
    @SerializedName("userOrderHistory")
    @Expose
    private List<UserOrderHistory> userOrderHistory;


    @SerializedName("menuCount")
    @Expose
    private UserMenuCount menuCount;

    public Userdetails getUserdetails() {
        return userdetails;
    }

    public Userdetailsaddress getUserdetailsaddress() {
        return userdetailsaddress;
    }

    public List<UserOrderHistory> getUserOrderHistory() {
        return userOrderHistory;
    }

    public UserMenuCount getMenuCount() {
        return menuCount;
    }
}
