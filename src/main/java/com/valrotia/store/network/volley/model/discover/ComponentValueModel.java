/*
 * Holds a component's display settings, a timer flag and a title, and moves them through parcels
 * and Java serialization.
 */
package com.valrotia.store.network.volley.model.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.ui.model.component.ComponentTitleModel;

import java.io.Serializable;

public class ComponentValueModel implements Parcelable, Serializable {
    private boolean displayTimer;
    private ComponentTitleModel titleValue;

    public ComponentValueModel() {
    }

    public ComponentValueModel(Parcel in) {
        // The boolean is sent as one byte; any nonzero byte reads back as true, and writeToParcel
        // writes only 1 or 0.
        displayTimer = in.readByte() != 0;
        // Read after the flag byte, matching the order in writeToParcel.
        titleValue = in.readParcelable(ComponentTitleModel.class.getClassLoader());
    }

    public ComponentTitleModel getTitleValue() {
        return titleValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come before the title, because the Parcel constructor reads the byte first.
        dest.writeByte((byte) (displayTimer ? 1 : 0));
        dest.writeParcelable(titleValue, flags);
    }

    public static final Creator<ComponentValueModel> CREATOR = new Creator<ComponentValueModel>() {
        @Override
        public ComponentValueModel createFromParcel(Parcel source) {
            return new ComponentValueModel(source);
        }

        @Override
        public ComponentValueModel[] newArray(int size) {
            return new ComponentValueModel[size];
        }
    };
}
