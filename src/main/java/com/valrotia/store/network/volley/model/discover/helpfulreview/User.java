/*
 * Parcels the reviewer for hand-off between screens. It writes id, name, follower_count,
 * review_count and user_image in that sequence, and the Parcel constructor reads them back in the
 * identical order. Ints and strings alternate, so the two sides must agree on the type at every
 * position.
 */
package com.valrotia.store.network.volley.model.discover.helpfulreview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The reviewer shown on a review: id, name, follower and review counts, and picture.
 */
public class User implements Parcelable {

    public int id;
    public String name;
    public int follower_count;
    public int review_count;
    public String user_image;

    public User() {
    }

    protected User(Parcel in) {
        id = in.readInt();
        name = in.readString();
        follower_count = in.readInt();
        review_count = in.readInt();
        user_image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; a new field goes at the same
        // position in both.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(follower_count);
        dest.writeInt(review_count);
        dest.writeString(user_image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
