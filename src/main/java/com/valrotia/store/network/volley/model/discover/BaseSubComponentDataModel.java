/*
 * Parcelable holder for the action a sub-component triggers, with one field written to and read
 * from a parcel.
 */
package com.valrotia.store.network.volley.model.discover;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseSubComponentDataModel implements Parcelable {
    public ComponentActionModel action;

    /**
     * The only constructor, so any subclass has to hand a Parcel up to it.
     */
    protected BaseSubComponentDataModel(Parcel in) {
        action = in.readParcelable(ComponentActionModel.class.getClassLoader());
    }

    public static final Creator<BaseSubComponentDataModel> CREATOR = new Creator<BaseSubComponentDataModel>() {
        @Override
        public BaseSubComponentDataModel createFromParcel(Parcel in) {
            return new BaseSubComponentDataModel(in);
        }

        @Override
        public BaseSubComponentDataModel[] newArray(int size) {
            return new BaseSubComponentDataModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the constructor, which reads this single parcelable back.
        dest.writeParcelable(action, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
