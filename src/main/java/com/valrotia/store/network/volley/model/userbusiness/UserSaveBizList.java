/*
 * One saved business as sent by the server: id, name, photo, phone and first address line, each
 * mapped to the lowercase JSON key of the same name.
 */
package com.valrotia.store.network.volley.model.userbusiness;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSaveBizList {

    /**
     * Boxed Integer, so a missing or null id comes back as null rather than 0; callers that unbox
     * it must check first.
     */
    @SerializedName("businessid")
    @Expose
    private Integer businessid;
    @SerializedName("businessname")
    @Expose
    private String businessname;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address1")
    @Expose
    private String address1;

    public Integer getBusinessid() {
        return businessid;
    }

    public String getBusinessname() {
        return businessname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress1() {
        return address1;
    }
}
