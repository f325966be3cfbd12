/*
 * Base for one discover-page section: a key, a type string and the data that configures the
 * section. It can travel between Android components as a Parcelable and also be written with Java
 * serialization. Section models collected by ComponentLayoutDetailModel extend it, since they are
 * added to a list of this type.
 */
package com.valrotia.store.network.volley.model.discover;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BaseLayoutDetailModel implements Parcelable, Serializable {
    public String componentKey;
    public String componentType;
    public ComponentDataModel componentData;

    /**
     * Must read key, type, then data in the same order writeToParcel writes them; swapping two
     * reads would put each string into the wrong field.
     */
    protected BaseLayoutDetailModel(Parcel in) {
        componentKey = in.readString();
        componentType = in.readString();
        // Uses ComponentDataModel's class loader so the nested parcelable can be rebuilt.
        componentData = in.readParcelable(ComponentDataModel.class.getClassLoader());
    }

    /**
     * No-arg constructor leaves all three fields null, so getters may return null until a parser
     * or caller fills them.
     */
    public BaseLayoutDetailModel() {
    }

    public static final Creator<BaseLayoutDetailModel> CREATOR = new Creator<BaseLayoutDetailModel>() {
        @Override
        public BaseLayoutDetailModel createFromParcel(Parcel in) {
            return new BaseLayoutDetailModel(in);
        }

        @Override
        public BaseLayoutDetailModel[] newArray(int size) {
            return new BaseLayoutDetailModel[size];
        }
    };

    public String getComponentKey() {
        return componentKey;
    }

    public String getComponentType() {
        return componentType;
    }

    public ComponentDataModel getComponentData() {
        return componentData;
    }

    @Override
    public int describeContents() {
        // Returns 0: no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(componentKey);
        parcel.writeString(componentType);
        // Passes the incoming flags on so the nested object is written under the same rules.
        parcel.writeParcelable(componentData, i);
    }
}
