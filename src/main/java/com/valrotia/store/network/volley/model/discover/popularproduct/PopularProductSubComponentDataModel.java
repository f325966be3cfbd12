/*
 * Pairs the data BaseSubComponentDataModel parcels with one PopularProductSubComponentValueModel
 * holding the product details. The base part goes first on both write and read.
 */
package com.valrotia.store.network.volley.model.discover.popularproduct;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.BaseSubComponentDataModel;

public class PopularProductSubComponentDataModel extends BaseSubComponentDataModel implements Parcelable {

    public PopularProductSubComponentValueModel value;

    protected PopularProductSubComponentDataModel(Parcel in) {
        super(in);
        // The value type's class loader lets readParcelable resolve the class name stored by
        // writeParcelable. A null written out reads back as null.
        value = in.readParcelable(PopularProductSubComponentValueModel.class.getClassLoader());
    }

    public static final Creator<PopularProductSubComponentDataModel> CREATOR = new Creator<PopularProductSubComponentDataModel>() {
        @Override
        public PopularProductSubComponentDataModel createFromParcel(Parcel in) {
            return new PopularProductSubComponentDataModel(in);
        }

        @Override
        public PopularProductSubComponentDataModel[] newArray(int size) {
            return new PopularProductSubComponentDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must be written before the value so that the reading constructor, which
        // calls super(in) first, finds them in the same place.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(value, flags);
    }

}
