/*
 * Describes one business as sent under bizDetails: its id, name and description, contact and
 * address text, image and web links, coordinates, and store, like, rating and review counters.
 * Every field is public and filled by Gson from the key in its SerializedName. Implementing
 * Serializable lets an instance be written with Java serialization.
 */
package com.valrotia.store.network.volley.model.business;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BizDetail implements Serializable {

    @Expose
    @SerializedName("businessId")
    public int businessId;

    @Expose
    @SerializedName("businessName")
    public String businessName;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("fullAddress")
    public String fullAddress;

    @Expose
    @SerializedName("phone")
    public String phone;

    @Expose
    @SerializedName("alternatephone")
    public String alternatephone;

    @Expose
    @SerializedName("businessUrl")
    public String businessUrl;

    @Expose
    @SerializedName("companyLogo")
    public String companyLogo;

    /**
     * Coordinates arrive as strings, so callers must parse them; a missing key leaves null rather
     * than 0.
     */
    @Expose
    @SerializedName("latitude")
    public String latitude;

    @Expose
    @SerializedName("longitude")
    public String longitude;

    @Expose
    @SerializedName("website")
    public String website;

    /**
     * IsStore, IsLike and Rating use capitalized keys while the other keys are lowerCamel; each
     * int field stays 0 when its key is absent.
     */
    @Expose
    @SerializedName("IsStore")
    public int isStore;

    @Expose
    @SerializedName("IsLike")
    public int isLike;

    @Expose
    @SerializedName("Rating")
    public int rating;

    @Expose
    @SerializedName("reviewcount")
    public int reviewcount;
}
