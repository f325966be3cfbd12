/*
 * Pairs an action model with a value model and lets the pair travel through Android Parcels or
 * Java serialization. The Parcel constructor reads the two nested objects in the order
 * writeToParcel writes them, action then value, so a change to one side must be mirrored on the
 * other.
 */
package com.valrotia.store.ui.model.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.ComponentActionModel;

import java.io.Serializable;

public class ComponentDataModel implements Parcelable,Serializable {

    private ComponentActionModel componentaction;
    private ComponentValueModel componentvalue;

    public ComponentDataModel() {
    }

    /**
     * Each readParcelable uses the nested class's class loader, and a null written by
     * writeParcelable is read back as null, so either field may be null after unparceling.
     */
    public ComponentDataModel(Parcel in) {
        componentaction = in.readParcelable(ComponentActionModel.class.getClassLoader());
        componentvalue = in.readParcelable(ComponentValueModel.class.getClassLoader());
    }

    public static final Creator<ComponentDataModel> CREATOR = new Creator<ComponentDataModel>() {
        @Override
        public ComponentDataModel createFromParcel(Parcel in) {
            return new ComponentDataModel(in);
        }

        @Override
        public ComponentDataModel[] newArray(int size) {
            return new ComponentDataModel[size];
        }
    };

    public ComponentActionModel getAction(){
        return componentaction;
    }
    /**
     * Returns the same field as getComponentvalue.
     */
    public ComponentValueModel getValue(){
        return componentvalue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(componentaction, flags);
        dest.writeParcelable(componentvalue, flags);
    }

    public void setComponentaction(ComponentActionModel componentaction) {
        this.componentaction = componentaction;
    }

    public ComponentValueModel getComponentvalue() {
        return componentvalue;
    }

    public void setComponentvalue(ComponentValueModel componentvalue) {
        this.componentvalue = componentvalue;
    }
}
