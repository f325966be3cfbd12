/*
 * Follower payload: the list of users and a total count, filled by Gson from "userFolloweList" and
 * "totalCount". The key is spelled exactly as the server sends it. Neither field has a default, so
 * each getter returns null when its key is missing.
 */
package com.valrotia.store.network.volley.model.follower;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserFollowerResponseData {
    @SerializedName("userFolloweList")
    @Expose
    private List<FollowUser> userFolloweList;
    @SerializedName("totalCount")
    @Expose
    private Integer totalCount;

    public List<FollowUser> getUserFolloweList() {
        return userFolloweList;
    }

    public Integer getTotalCount() {
        return totalCount;
    }
}
