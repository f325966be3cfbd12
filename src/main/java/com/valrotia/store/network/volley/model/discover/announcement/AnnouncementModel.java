/*
 * Carries a layout entry's announcement sub-components between screens as a Parcel, and can also
 * go through Java serialization. The parcel constructor and writeToParcel must stay in step: the
 * base layout fields come first, then the typed list, so a new field has to be added at the same
 * place on both sides.
 */
package com.valrotia.store.network.volley.model.discover.announcement;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Layout entry holding announcement sub-components. The base layout fields are parcelled first,
 * then the list.
 */
public class AnnouncementModel extends BaseLayoutDetailModel implements Parcelable, Serializable {
    public List<AnnouncementSubComponentDataModel> subComponentData = new ArrayList<>();

    protected AnnouncementModel(Parcel in) {
        super(in);
        // Replaces the empty default list with the one read from the parcel; a list written as
        // null comes back as null.
        subComponentData = in.createTypedArrayList(AnnouncementSubComponentDataModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(subComponentData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnnouncementModel> CREATOR = new Creator<AnnouncementModel>() {
        @Override
        public AnnouncementModel createFromParcel(Parcel in) {
            return new AnnouncementModel(in);
        }

        @Override
        public AnnouncementModel[] newArray(int size) {
            return new AnnouncementModel[size];
        }
    };

    /**
     * Public no-arg constructor; leaves subComponentData as an empty list.
     */
    public AnnouncementModel() {
    }
}
