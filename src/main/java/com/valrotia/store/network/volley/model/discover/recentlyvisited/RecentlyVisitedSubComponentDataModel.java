/*
 * Holds one recently visited entry: the base sub-component fields plus a value object, flattened
 * into a Parcel. The superclass fields go first and the value follows. The constructor and
 * writeToParcel must keep this order in step.
 */
package com.valrotia.store.network.volley.model.discover.recentlyvisited;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.BaseSubComponentDataModel;

public class RecentlyVisitedSubComponentDataModel extends BaseSubComponentDataModel implements Parcelable {
    public RecentlyVisitedSubComponentValueModel value;

    protected RecentlyVisitedSubComponentDataModel(Parcel in) {
        super(in);
        // readParcelable is given the value class's loader so it can find that class's CREATOR. A
        // value written as null comes back as null.
        value = in.readParcelable(RecentlyVisitedSubComponentValueModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The value is written with the same flags the caller passed, after the superclass fields.
        dest.writeParcelable(value, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecentlyVisitedSubComponentDataModel> CREATOR = new Creator<RecentlyVisitedSubComponentDataModel>() {
        @Override
        public RecentlyVisitedSubComponentDataModel createFromParcel(Parcel in) {
            return new RecentlyVisitedSubComponentDataModel(in);
        }

        @Override
        public RecentlyVisitedSubComponentDataModel[] newArray(int size) {
            return new RecentlyVisitedSubComponentDataModel[size];
        }
    };
}
