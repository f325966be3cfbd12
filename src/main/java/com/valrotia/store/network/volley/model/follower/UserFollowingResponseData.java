/*
 * Following payload: the list of users and a total count, filled by Gson from "userFollowingList"
 * and "totalCount". Neither field has a default, so each getter returns null when its key is
 * missing, and callers must check before use.
 */
package com.valrotia.store.network.volley.model.follower;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserFollowingResponseData {
    @SerializedName("userFollowingList")
    @Expose
    private List<FollowUser> userFollowingList;
    @SerializedName("totalCount")
    @Expose
    private Integer totalCount;

    public List<FollowUser> getUserFollowingList() {
        return userFollowingList;
    }

    public Integer getTotalCount() {
        return totalCount;
    }
}
