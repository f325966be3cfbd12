/*
 * Describes one business card: ids, name, image, share link, like and rating counts, plus a list
 * of AllReview entries. The Parcel constructor reads exactly the sequence writeToParcel writes:
 * one string, an int, three strings, five ints, then the typed review list.
 */
package com.valrotia.store.network.volley.model.discover.popularbusiness;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PopularSubComponentValueModel implements Parcelable {

    public String type;
    public int business_id;
    public String business_name;
    public String business_image;
    public String shareUrl;
    public int state_id;
    public int isLike;
    public int likes;
    public int rating;
    public int reviews;
    /**
     * Starts empty so a newly built instance can be added to without a null check. The Parcel
     * constructor overwrites it with the list it reads back.
     */
    public ArrayList<AllReview> all_reviews = new ArrayList<>();

    public PopularSubComponentValueModel() {
    }

    /**
     * The field order here is the wire format. Adding a field means inserting the matching read
     * and write at the same position in both methods.
     */
    protected PopularSubComponentValueModel(Parcel in) {
        type = in.readString();
        business_id = in.readInt();
        business_name = in.readString();
        business_image = in.readString();
        shareUrl = in.readString();
        state_id = in.readInt();
        isLike = in.readInt();
        likes = in.readInt();
        rating = in.readInt();
        reviews = in.readInt();
        all_reviews = in.createTypedArrayList(AllReview.CREATOR);
    }

    public static final Creator<PopularSubComponentValueModel> CREATOR = new Creator<PopularSubComponentValueModel>() {
        @Override
        public PopularSubComponentValueModel createFromParcel(Parcel in) {
            return new PopularSubComponentValueModel(in);
        }

        @Override
        public PopularSubComponentValueModel[] newArray(int size) {
            return new PopularSubComponentValueModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(business_id);
        dest.writeString(business_name);
        dest.writeString(business_image);
        dest.writeString(shareUrl);
        dest.writeInt(state_id);
        dest.writeInt(isLike);
        dest.writeInt(likes);
        dest.writeInt(rating);
        dest.writeInt(reviews);
        // The review list goes last, as a count followed by each AllReview. This matches
        // createTypedArrayList(AllReview.CREATOR) at the end of the reader.
        dest.writeTypedList(all_reviews);
    }
}
