/*
 * Wraps one tab key so that it can travel in a Parcel or through Java serialization. The key is
 * set only by the Parcel constructor, which reads the single string that writeToParcel writes. An
 * object made with the no-arg constructor keeps the key null and parcels it as null.
 */
package com.valrotia.store.ui.model.component;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ComponentParamsModel implements Parcelable, Serializable {

    private String tabKey;

    public ComponentParamsModel() {
    }

    public ComponentParamsModel(Parcel in) {
        tabKey = in.readString();
    }

    public static final Creator<ComponentParamsModel> CREATOR = new Creator<ComponentParamsModel>() {
        @Override
        public ComponentParamsModel createFromParcel(Parcel in) {
            return new ComponentParamsModel(in);
        }

        @Override
        public ComponentParamsModel[] newArray(int size) {
            return new ComponentParamsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabKey);
    }
}
