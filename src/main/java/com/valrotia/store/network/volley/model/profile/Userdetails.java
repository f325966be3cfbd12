/*
 * Holds the profile owner's details as Gson fills them from the JSON keys named on each field. It
 * is Serializable, so it can travel in an Intent or a Bundle. Only isFollow is public, so callers
 * change it directly rather than through a setter; every other field can only be read through its
 * getter.
 */
package com.valrotia.store.network.volley.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The profile owner's details. dob is "yyyy-MM-dd"; isFollow is 1 when the viewer follows this
 * user, and is flipped in place after a follow or unfollow.
 */
public class Userdetails implements Serializable {

    @SerializedName("userid")
    @Expose
    private int userid;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Public so the follow state can be changed without a setter; getIsFollow reads this same
     * field, so a change shows up there at once.
     */
    @SerializedName("isFollow")
    @Expose
    public int isFollow;

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public int getIsFollow() {
        return isFollow;
    }
}
