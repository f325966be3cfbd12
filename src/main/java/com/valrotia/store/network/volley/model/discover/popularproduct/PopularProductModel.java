/*
 * Holds a layout section of popular-product items, appending a list of
 * PopularProductSubComponentDataModel to the state handled by BaseLayoutDetailModel. Reader and
 * writer both process the base data first and the list after it.
 */
package com.valrotia.store.network.volley.model.discover.popularproduct;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopularProductModel extends BaseLayoutDetailModel implements Parcelable, Serializable {

    public List<PopularProductSubComponentDataModel> subComponentData = new ArrayList<>();

    public PopularProductModel() {
    }

    protected PopularProductModel(Parcel in) {
        // Calling super(in) first consumes the base class's share of the Parcel, so the next read
        // starts at the list.
        super(in);
        subComponentData = in.createTypedArrayList(PopularProductSubComponentDataModel.CREATOR);
    }

    public static final Creator<PopularProductModel> CREATOR = new Creator<PopularProductModel>() {
        @Override
        public PopularProductModel createFromParcel(Parcel in) {
            return new PopularProductModel(in);
        }

        @Override
        public PopularProductModel[] newArray(int size) {
            return new PopularProductModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each item is written through its own writeToParcel after a count, which is the layout
        // createTypedArrayList expects when reading.
        dest.writeTypedList(subComponentData);
    }

}
