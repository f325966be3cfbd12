/*
 * Carries one review entry (user id, text, image, name and link) in a form that can be written to
 * a Parcel and read back. The Parcel constructor and writeToParcel handle the same five fields in
 * the same order. CREATOR is what PopularSubComponentValueModel passes to createTypedArrayList to
 * rebuild each entry.
 */
package com.valrotia.store.network.volley.model.discover.popularbusiness;

import android.os.Parcel;
import android.os.Parcelable;

public class AllReview implements Parcelable {

    public int UserId;
    public String Content;
    public String UserImage;
    public String UserName;
    public String UserUrl;

    public AllReview() {
    }

    /**
     * Reads the int first and then the four strings, mirroring writeToParcel; swapping any two
     * reads would put values into the wrong fields.
     */
    protected AllReview(Parcel in) {
        UserId = in.readInt();
        Content = in.readString();
        UserImage = in.readString();
        UserName = in.readString();
        UserUrl = in.readString();
    }

    public static final Creator<AllReview> CREATOR = new Creator<AllReview>() {
        @Override
        public AllReview createFromParcel(Parcel in) {
            return new AllReview(in);
        }

        @Override
        public AllReview[] newArray(int size) {
            return new AllReview[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(UserId);
        dest.writeString(Content);
        dest.writeString(UserImage);
        dest.writeString(UserName);
        dest.writeString(UserUrl);
    }
}
