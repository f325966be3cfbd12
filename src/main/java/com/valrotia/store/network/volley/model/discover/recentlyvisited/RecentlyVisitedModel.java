/*
 * A layout-detail model that holds a list of recently visited entries and can be passed between
 * Android components as a Parcel. It is also marked Serializable. The parcel constructor reads the
 * superclass fields first and then the typed list, in the same order that writeToParcel writes
 * them. If either side changes, the other must change with it, or the fields will be read out of
 * place.
 */
package com.valrotia.store.network.volley.model.discover.recentlyvisited;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecentlyVisitedModel extends BaseLayoutDetailModel implements Parcelable, Serializable {
    /**
     * The no-argument constructor leaves this as an empty list. The parcel constructor replaces it
     * with the list read back, which is null if null was written.
     */
    public List<RecentlyVisitedSubComponentDataModel> subComponentData = new ArrayList<>();

    public RecentlyVisitedModel() {
    }

    protected RecentlyVisitedModel(Parcel in) {
        super(in);
        // This must come after super(in), because the superclass fields sit ahead of the list in
        // the parcel.
        subComponentData = in.createTypedArrayList(RecentlyVisitedSubComponentDataModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The list is written after the superclass fields, matching the read order in the parcel
        // constructor.
        dest.writeTypedList(subComponentData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecentlyVisitedModel> CREATOR = new Creator<RecentlyVisitedModel>() {
        @Override
        public RecentlyVisitedModel createFromParcel(Parcel in) {
            return new RecentlyVisitedModel(in);
        }

        @Override
        public RecentlyVisitedModel[] newArray(int size) {
            return new RecentlyVisitedModel[size];
        }
    };
}
