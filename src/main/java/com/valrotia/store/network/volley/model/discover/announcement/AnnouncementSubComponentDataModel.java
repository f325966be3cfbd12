/*
 * Carries one announcement entry of a discover layout between Android components by parcelling the
 * inherited sub-component fields, followed by a nested value object. The parcel constructor and
 * writeToParcel must visit the fields in the same order, superclass part first, because a Parcel
 * is read back strictly by position.
 */
package com.valrotia.store.network.volley.model.discover.announcement;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.BaseSubComponentDataModel;

public class AnnouncementSubComponentDataModel extends BaseSubComponentDataModel implements Parcelable {

    public AnnouncementSubComponentValueModel value;

    /**
     * Reached through CREATOR. Reading the value after super(in) mirrors the order in which
     * writeToParcel writes it.
     */
    protected AnnouncementSubComponentDataModel(Parcel in) {
        super(in);
        value = in.readParcelable(AnnouncementSubComponentValueModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(value, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnnouncementSubComponentDataModel> CREATOR = new Creator<AnnouncementSubComponentDataModel>() {
        @Override
        public AnnouncementSubComponentDataModel createFromParcel(Parcel in) {
            return new AnnouncementSubComponentDataModel(in);
        }

        @Override
        public AnnouncementSubComponentDataModel[] newArray(int size) {
            return new AnnouncementSubComponentDataModel[size];
        }
    };
}
