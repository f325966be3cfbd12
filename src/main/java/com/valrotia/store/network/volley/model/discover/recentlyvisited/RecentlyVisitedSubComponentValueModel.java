/*
 * Holds one visited business's name, id, image and link, and flattens them into a Parcel. The
 * order is fixed as name, id, image, url. The parcel constructor reads in exactly the order
 * writeToParcel writes. Reordering or adding a field on one side only shifts every later read, so
 * an int may be read where a string was written.
 */
package com.valrotia.store.network.volley.model.discover.recentlyvisited;

import android.os.Parcel;
import android.os.Parcelable;

public class RecentlyVisitedSubComponentValueModel implements Parcelable {

    public String business_name;
    public int business_id;
    public String business_image;
    public String business_url;

    public RecentlyVisitedSubComponentValueModel() {
    }

    /**
     * Arguments come in id, name, image, url order, which differs from both the field order and
     * the parcel order.
     */
    public RecentlyVisitedSubComponentValueModel(int id, String name, String image, String url) {
        business_name = name;
        business_id = id;
        business_image = image;
        business_url = url;
    }

    /**
     * Reads the four values in the sequence writeToParcel emits them. Any of the three strings may
     * come back null.
     */
    protected RecentlyVisitedSubComponentValueModel(Parcel in) {
        business_name = in.readString();
        business_id = in.readInt();
        business_image = in.readString();
        business_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(business_name);
        dest.writeInt(business_id);
        dest.writeString(business_image);
        dest.writeString(business_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecentlyVisitedSubComponentValueModel> CREATOR = new Creator<RecentlyVisitedSubComponentValueModel>() {
        @Override
        public RecentlyVisitedSubComponentValueModel createFromParcel(Parcel in) {
            return new RecentlyVisitedSubComponentValueModel(in);
        }

        @Override
        public RecentlyVisitedSubComponentValueModel[] newArray(int size) {
            return new RecentlyVisitedSubComponentValueModel[size];
        }
    };
}
