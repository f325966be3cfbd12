/*
 * Carries the details of one featured business entry across a Parcel: its identity, name, image
 * and share link; integer flags for sharing, editing and liking; counts; a list link; and the
 * owning user's id, image, name and link. All fifteen fields are written and read in one fixed
 * order that mixes Strings and ints.
 */
package com.valrotia.store.network.volley.model.discover.featurebusiness;

import android.os.Parcel;
import android.os.Parcelable;

public class FeatureSubComponentValueModel implements Parcelable {

    public String type;
    public int id;
    public String name;
    public String image;
    public String shareUrl;
    /**
     * isSharable, isEditable and isLike are parcelled as plain ints, so any value, not just 0 or
     * 1, round-trips unchanged.
     */
    public int isSharable;
    public int isEditable;
    public int isLike;
    public int likes;
    public int total_item;
    public String list_url;
    public int userId;
    public String UserImage;
    public String UserName;
    public String UserUrl;

    /**
     * This constructor is public, so code outside the class hierarchy can rebuild an instance from
     * a Parcel directly. Its read order must match writeToParcel field for field.
     */
    public FeatureSubComponentValueModel(Parcel in) {
        type = in.readString();
        id = in.readInt();
        name = in.readString();
        image = in.readString();
        shareUrl = in.readString();
        isSharable = in.readInt();
        isEditable = in.readInt();
        isLike = in.readInt();
        likes = in.readInt();
        total_item = in.readInt();
        list_url = in.readString();
        userId = in.readInt();
        UserImage = in.readString();
        UserName = in.readString();
        UserUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(shareUrl);
        dest.writeInt(isSharable);
        dest.writeInt(isEditable);
        dest.writeInt(isLike);
        dest.writeInt(likes);
        dest.writeInt(total_item);
        dest.writeString(list_url);
        dest.writeInt(userId);
        dest.writeString(UserImage);
        dest.writeString(UserName);
        dest.writeString(UserUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeatureSubComponentValueModel> CREATOR = new Creator<FeatureSubComponentValueModel>() {
        @Override
        public FeatureSubComponentValueModel createFromParcel(Parcel in) {
            return new FeatureSubComponentValueModel(in);
        }

        @Override
        public FeatureSubComponentValueModel[] newArray(int size) {
            return new FeatureSubComponentValueModel[size];
        }
    };


    public FeatureSubComponentValueModel() {
    }
}
