/*
 * Holds a layout section whose items are PopularSubComponentDataModel entries, adding that list to
 * whatever BaseLayoutDetailModel parcels. Both writing and reading handle the base data first and
 * the list after it, so the two paths stay aligned.
 */
package com.valrotia.store.network.volley.model.discover.popularbusiness;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopularBusinessModel extends BaseLayoutDetailModel implements Parcelable, Serializable {

    public List<PopularSubComponentDataModel> subComponentData = new ArrayList<>();

    public PopularBusinessModel() {
    }

    /**
     * super(in) must run before the list read because the base class's data comes ahead of the
     * list in the Parcel. createTypedArrayList then replaces the empty list from the field
     * initializer.
     */
    protected PopularBusinessModel(Parcel in) {
        super(in);
        subComponentData = in.createTypedArrayList(PopularSubComponentDataModel.CREATOR);
    }

    public static final Creator<PopularBusinessModel> CREATOR = new Creator<PopularBusinessModel>() {
        @Override
        public PopularBusinessModel createFromParcel(Parcel in) {
            return new PopularBusinessModel(in);
        }

        @Override
        public PopularBusinessModel[] newArray(int size) {
            return new PopularBusinessModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList writes a count and then each item through its own writeToParcel, which
        // createTypedArrayList with the item CREATOR undoes.
        dest.writeTypedList(subComponentData);
    }

}
