/*
 * Holds one review as shown in a list: helpful, unhelpful and follow flags with their counts, a
 * timestamp string, nested user, business and rating objects, and photo references. Only the first
 * ten fields cross a Parcel. itemType, is_report and showFullMessage are not written, so after
 * unparcelling they take their initializer or default values.
 */
package com.valrotia.store.network.volley.model.discover.helpfulreview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HelpfulReviewsSubComponentValueModel implements Parcelable {

    public int is_helpful ;
    public int is_unhelpful;
    public int is_follow;
    public int helpful_count;
    public int un_helpful_count;
    public String date_time;
    public User user;
    public Business business;
    public ReviewRating review_rating;
    /**
     * Field initializers run before the parcel constructor body. An unparcelled instance therefore
     * still has itemType 2, showFullMessage false and is_report 0.
     */
    public int itemType = 2;
    public ArrayList<String> photo = new ArrayList<>();
    public int is_report;
    public boolean showFullMessage = false;

    protected HelpfulReviewsSubComponentValueModel(Parcel in) {
        is_helpful = in.readInt();
        is_unhelpful = in.readInt();
        is_follow = in.readInt();
        helpful_count = in.readInt();
        un_helpful_count = in.readInt();
        date_time = in.readString();
        user = in.readParcelable(User.class.getClassLoader());
        business = in.readParcelable(Business.class.getClassLoader());
        review_rating = in.readParcelable(ReviewRating.class.getClassLoader());
        // Replaces the initial empty ArrayList with the list read back, whose order matches
        // writeStringList.
        photo = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(is_helpful);
        dest.writeInt(is_unhelpful);
        dest.writeInt(is_follow);
        dest.writeInt(helpful_count);
        dest.writeInt(un_helpful_count);
        dest.writeString(date_time);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(business, flags);
        dest.writeParcelable(review_rating, flags);
        // Written last, so it must also be read last.
        dest.writeStringList(photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HelpfulReviewsSubComponentValueModel> CREATOR = new Creator<HelpfulReviewsSubComponentValueModel>() {
        @Override
        public HelpfulReviewsSubComponentValueModel createFromParcel(Parcel in) {
            return new HelpfulReviewsSubComponentValueModel(in);
        }

        @Override
        public HelpfulReviewsSubComponentValueModel[] newArray(int size) {
            return new HelpfulReviewsSubComponentValueModel[size];
        }
    };

    public HelpfulReviewsSubComponentValueModel() {
    }
}
