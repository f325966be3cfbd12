/*
 * Describes one list as Gson reads it: header data, owner, like and item counts, access type and
 * link fields. Every field is public, so callers can write them directly as well as through the
 * getters. Only image, totalLikes and isLike have setters, letting screens change those three in
 * memory after parsing, for instance after a like or an upload.
 */
package com.valrotia.store.network.volley.model.curatedlist;

import com.google.gson.annotations.SerializedName;

public class CuratedListModel {
    @SerializedName("ListId")
    public int id;
    @SerializedName("ListName")
    public String name;
    @SerializedName("UserName")
    public String userName;
    @SerializedName("UserImage")
    public String userImage;
    @SerializedName("Image")
    public String image;
    @SerializedName("TotalLikes")
    public int totalLikes;
    @SerializedName("TotalItems")
    public int totalItems;
    /**
     * Has no SerializedName, so it fills from a key named exactly url, separate from listUrl,
     * which reads ListUrl.
     */
    public String url;
    /**
     * Kept as an int code; this class attaches no meaning to its values.
     */
    @SerializedName("accesstype")
    public int accessType;
    @SerializedName("Description")
    public String description;
    @SerializedName("Userid")
    public int userId;
    /**
     * An int flag rather than a boolean, so callers compare numbers; setIsLike only changes this
     * object.
     */
    @SerializedName("IsLike")
    public int isLike;
    @SerializedName("ListUrl")
    public String listUrl;

    /**
     * Defaults to 2 for every instance created through the implicit constructor, the same starting
     * value that CuratedBusinessDetailModel uses.
     */
    public int itemType = 2;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getImage() {
        return image;
    }

    /**
     * Overwrites the image held in memory only; no request is made from here.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public int getTotalLikes() {
        return totalLikes;
    }

    /**
     * Only sets the stored count; keeping it consistent with isLike is up to the caller.
     */
    public void setTotalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public String getUrl() {
        return url;
    }

    public int getAccessType() {
        return accessType;
    }

    public String getDescription() {
        return description;
    }

    public int getUserId() {
        return userId;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getListUrl() {
        return listUrl;
    }
}
