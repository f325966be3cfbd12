/*
 * Payload of the saved-business reply: a total count from "totalCount" and the entries from
 * "userSaveBizList"; the count is a boxed Integer, so it is null when its key is absent.
 */
package com.valrotia.store.network.volley.model.userbusiness;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserSaveBizListResponseData {

    @SerializedName("totalCount")
    @Expose
    private Integer totalCount;
    @SerializedName("userSaveBizList")
    @Expose
    private List<UserSaveBizList> userSaveBizList;

    public List<UserSaveBizList> getUserSaveBizList() {
        return userSaveBizList;
    }

    public Integer getTotalCount() {
        return totalCount;
    }
}
