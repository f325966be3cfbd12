/*
 * Parcels the reviewed business as an int id followed by the name and url strings. The reading
 * constructor takes the same three values back in the same order, and any mismatch would shift
 * every field after it.
 */
package com.valrotia.store.network.volley.model.discover.helpfulreview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The business a review is about: id, name and page url.
 */
public class Business implements Parcelable {

    public int id;
    public String name;
    public String url;

    public Business() {
    }

    protected Business(Parcel in) {
        id = in.readInt();
        name = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads them: id, name, url.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Business> CREATOR = new Creator<Business>() {
        @Override
        public Business createFromParcel(Parcel in) {
            return new Business(in);
        }

        @Override
        public Business[] newArray(int size) {
            return new Business[size];
        }
    };
}
