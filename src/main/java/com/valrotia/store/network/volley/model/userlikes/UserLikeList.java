/*
 * One liked business from the server: id, status, name, photo and city, each read from the
 * lowercase JSON key of the same name.
 */
package com.valrotia.store.network.volley.model.userlikes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLikeList {

    /**
     * Primitive int, so an absent key leaves 0; the Integer getters box it and never return null,
     * unlike the boxed id in UserSaveBizList.
     */
    @SerializedName("businessid")
    @Expose
    private int businessid;
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("businessname")
    @Expose
    private String businessname;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("city")
    @Expose
    private String city;

    public Integer getBusinessid() {
        return businessid;
    }

    public Integer getStatus() {
        return status;
    }

    public String getBusinessname() {
        return businessname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCity() {
        return city;
    }
}
