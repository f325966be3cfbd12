/*
 * Payload of the liked-business reply: entries from "userLikeList" and a total from "totalCount";
 * the list and the boxed count are both null when their keys are absent.
 */
package com.valrotia.store.network.volley.model.userlikes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserLikeListResponseData {

    @SerializedName("userLikeList")
    @Expose
    private List<UserLikeList> userLikeList;
    @SerializedName("totalCount")
    @Expose
    private Integer totalCount;

    public List<UserLikeList> getUserLikeList() {
        return userLikeList;
    }

    public Integer getTotalCount() {
        return totalCount;
    }
}
