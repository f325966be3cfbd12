/*
 * Groups the business-category entries of a discover layout: the inherited layout details plus a
 * typed list of sub-component data items, all flattened into a Parcel. Each list element is
 * parcelled through BusinessCategoriesSubComponentDataModel.CREATOR, so element order and count
 * survive the round trip.
 */
package com.valrotia.store.network.volley.model.discover.businesscategory;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusinessCategoriesModel extends BaseLayoutDetailModel implements Parcelable, Serializable {
    public List<BusinessCategoriesSubComponentDataModel> subComponentData = new ArrayList<>();

    protected BusinessCategoriesModel(Parcel in) {
        super(in);
        // Replaces the empty default list with the list read back. The superclass fields must
        // already have been consumed by super(in) before this read.
        subComponentData = in.createTypedArrayList(BusinessCategoriesSubComponentDataModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(subComponentData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BusinessCategoriesModel> CREATOR = new Creator<BusinessCategoriesModel>() {
        @Override
        public BusinessCategoriesModel createFromParcel(Parcel in) {
            return new BusinessCategoriesModel(in);
        }

        @Override
        public BusinessCategoriesModel[] newArray(int size) {
            return new BusinessCategoriesModel[size];
        }
    };

    public BusinessCategoriesModel() {
    }
}
