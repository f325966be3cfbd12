/*
 * Describes one business inside a list, as Gson reads it from JSON. Most fields are renamed
 * through SerializedName; likes, bizurl and itemType match keys of the same name. Apart from
 * itemType, values are only exposed through getters and are never changed after parsing.
 */
package com.valrotia.store.network.volley.model.curatedlist;

import com.google.gson.annotations.SerializedName;

public class CuratedBusinessDetailModel {
    @SerializedName("businessid")
    private int id;
    @SerializedName("businessname")
    private String name;
    @SerializedName("Image")
    private String image;
    /**
     * No SerializedName here, so Gson fills it from a key spelled exactly likes.
     */
    private int likes;
    @SerializedName("ReviewCount")
    private int reviewCount;
    /**
     * Stored as a whole number rather than a fraction.
     */
    @SerializedName("AvgRate")
    private int avgRate;
    private String bizurl;

    /**
     * Starts at 2 for every instance through the implicit no-arg constructor; being public and
     * non-final, callers or an itemType key can overwrite it.
     */
    public int itemType = 2;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getLikes() {
        return likes;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public int getAvgRate() {
        return avgRate;
    }

    public String getBizurl() {
        return bizurl;
    }
}
