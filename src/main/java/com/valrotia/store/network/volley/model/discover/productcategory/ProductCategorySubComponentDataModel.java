/*
 * Pairs the data BaseSubComponentDataModel parcels with one ProductCategorySubComponentValueModel
 * describing a category tile. The base part is parcelled first and the value second.
 */
package com.valrotia.store.network.volley.model.discover.productcategory;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.BaseSubComponentDataModel;

public class ProductCategorySubComponentDataModel extends BaseSubComponentDataModel implements Parcelable {

    public ProductCategorySubComponentValueModel value;

    protected ProductCategorySubComponentDataModel(Parcel in) {
        super(in);
        // readParcelable resolves the stored class name through this class loader and then uses
        // ProductCategorySubComponentValueModel.CREATOR. A null value written by writeParcelable
        // reads back as null.
        value = in.readParcelable(ProductCategorySubComponentValueModel.class.getClassLoader());
    }

    public static final Creator<ProductCategorySubComponentDataModel> CREATOR = new Creator<ProductCategorySubComponentDataModel>() {
        @Override
        public ProductCategorySubComponentDataModel createFromParcel(Parcel in) {
            return new ProductCategorySubComponentDataModel(in);
        }

        @Override
        public ProductCategorySubComponentDataModel[] newArray(int size) {
            return new ProductCategorySubComponentDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the base fields first keeps the layout in step with the constructor, which calls
        // super(in) before reading the value.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(value, flags);
    }

}
