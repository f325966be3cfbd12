/*
 * Describes one page component by a key, a type string, its main data and a list of sub-component
 * entries. It travels between screens as a Parcelable. writeToParcel writes key, type, data and
 * the sub-list in a fixed order, and the protected Parcel constructor reads them back in that
 * order, so reordering either side shifts every later field. The fields are public, so callers can
 * set them directly as well as through the setters.
 */
package com.valrotia.store.ui.model.component;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class ComponentDetailModel implements Parcelable,Serializable {

    public String componentKey;

    public String componentType;

    public ComponentDataModel componentData;

    public ArrayList<SubComponentDataModel> subComponentData;

    public ComponentDetailModel() {
    }


    protected ComponentDetailModel(Parcel in) {
        componentKey = in.readString();
        componentType = in.readString();
        componentData = in.readParcelable(ComponentDataModel.class.getClassLoader());
        // createTypedArrayList rebuilds each entry through SubComponentDataModel.CREATOR, and a
        // null list written by writeTypedList comes back as null rather than empty.
        subComponentData = in.createTypedArrayList(SubComponentDataModel.CREATOR);
    }

    public static final Creator<ComponentDetailModel> CREATOR = new Creator<ComponentDetailModel>() {
        @Override
        public ComponentDetailModel createFromParcel(Parcel in) {
            return new ComponentDetailModel(in);
        }

        @Override
        public ComponentDetailModel[] newArray(int size) {
            return new ComponentDetailModel[size];
        }
    };

    public String getComponentKey(){
        return componentKey;
    }

    public String getComponentType() {
        return componentType;
    }
    public void setComponentType(String contenttype) {
        componentType = contenttype;
    }

    public ComponentDataModel getComponentData(){
        return componentData;
    }

    public void setComponentData(ComponentDataModel componentData) {
        this.componentData = componentData;
    }

    public ArrayList<SubComponentDataModel> getSubComponentData() {
        return subComponentData;
    }

    public void setSubComponentData(ArrayList<SubComponentDataModel> subComponentData) {
        this.subComponentData = subComponentData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(componentKey);
        parcel.writeString(componentType);
        parcel.writeParcelable(componentData, i);
        // writeTypedList writes the size and then each element's own parcel form, without class
        // names, which is why the reader has to name the CREATOR.
        parcel.writeTypedList(subComponentData);
    }
}
