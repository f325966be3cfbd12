/*
 * Pairs a component's action with its value, and writes both into a parcel as two nested
 * parcelables in a fixed order.
 */
package com.valrotia.store.network.volley.model.discover;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ComponentDataModel implements Parcelable, Serializable {
    private ComponentActionModel componentaction;
    private ComponentValueModel componentvalue;

    public ComponentDataModel() {
    }

    /**
     * Reads the action before the value, the same order writeToParcel uses; reversing either side
     * would hand each field the other's data.
     */
    public ComponentDataModel(Parcel in) {
        componentaction = in.readParcelable(ComponentActionModel.class.getClassLoader());
        componentvalue = in.readParcelable(ComponentValueModel.class.getClassLoader());
    }

    public static final Creator<ComponentDataModel> CREATOR = new Creator<ComponentDataModel>() {
        @Override
        public ComponentDataModel createFromParcel(Parcel source) {
            return new ComponentDataModel(source);
        }

        @Override
        public ComponentDataModel[] newArray(int size) {
            return new ComponentDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(componentaction, flags);
        // Written second, so it must stay the second read in the Parcel constructor.
        dest.writeParcelable(componentvalue, flags);
    }

    /**
     * Returns null when no value was parsed or unparcelled.
     */
    public ComponentValueModel getComponentvalue() {
        return componentvalue;
    }
}
