/*
 * Gson maps the userid, name and photo keys of each follower or following entry onto these fields,
 * which can only be read through getters. If the Gson instance honors @Expose, only the annotated
 * fields take part.
 */
package com.valrotia.store.network.volley.model.follower;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a follower or following list.
 */
public class FollowUser {

    @SerializedName("userid")
    @Expose
    private int userid;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("photo")
    @Expose
    private String photo;

    public int getUserid() {
        return userid;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }
}
