/*
 * Carries a layout entry's product category sub-components as a Parcel, and can also go through
 * Java serialization. The superclass writes and reads its layout fields before this class handles
 * its list. Reading and writing must follow that same order, or the list would be read from the
 * wrong part of the parcel.
 */
package com.valrotia.store.network.volley.model.discover.productcategory;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Layout entry holding product category sub-components. The base layout fields are parcelled first,
 * then the list.
 */
public class ProductCategoryModel extends BaseLayoutDetailModel implements Parcelable, Serializable {
    public List<ProductCategorySubComponentDataModel> subComponentData = new ArrayList<>();

    protected ProductCategoryModel(Parcel in) {
        super(in);
        // Each sub-component is rebuilt with its own CREATOR; this replaces the empty default list
        // and comes back null if null was written.
        subComponentData = in.createTypedArrayList(ProductCategorySubComponentDataModel.CREATOR);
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

    public static final Creator<ProductCategoryModel> CREATOR = new Creator<ProductCategoryModel>() {
        @Override
        public ProductCategoryModel createFromParcel(Parcel in) {
            return new ProductCategoryModel(in);
        }

        @Override
        public ProductCategoryModel[] newArray(int size) {
            return new ProductCategoryModel[size];
        }
    };

    /**
     * Public no-arg constructor; leaves subComponentData as an empty list.
     */
    public ProductCategoryModel() {
    }
}
