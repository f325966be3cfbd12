/*
 * Holds a review's rating data (an average, an id, a count and a message) and copies it through a
 * Parcel as three ints and a string, in a fixed order.
 */
package com.valrotia.store.network.volley.model.discover.helpfulreview;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewRating implements Parcelable{

    /**
     * The average is stored as an int, so any fractional part must already be gone before
     * assignment.
     */
    public int avg_rating;
    public int id;
    public int count;
    public String message;


    protected ReviewRating(Parcel in) {
        avg_rating = in.readInt();
        id = in.readInt();
        count = in.readInt();
        message = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(avg_rating);
        dest.writeInt(id);
        dest.writeInt(count);
        dest.writeString(message);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReviewRating> CREATOR = new Creator<ReviewRating>() {
        @Override
        public ReviewRating createFromParcel(Parcel in) {
            return new ReviewRating(in);
        }

        @Override
        public ReviewRating[] newArray(int size) {
            return new ReviewRating[size];
        }
    };

    /**
     * All ints start at 0 and message starts at null.
     */
    public ReviewRating() {
    }
}
