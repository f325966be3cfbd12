/*
 * Wraps one business-category item as inherited sub-component fields followed by a nested value
 * object. It is parcelled superclass first, so the reading constructor consumes bytes in the same
 * order they were written.
 */
package com.valrotia.store.network.volley.model.discover.businesscategory;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.BaseSubComponentDataModel;

public class BusinessCategoriesSubComponentDataModel extends BaseSubComponentDataModel implements Parcelable {

    public BusinessCategoriesSubComponentValueModel value;

    protected BusinessCategoriesSubComponentDataModel(Parcel in) {
        super(in);
        // The value's class loader is passed so the Parcel can create a
        // BusinessCategoriesSubComponentValueModel from its stored class name. A null value
        // written by writeParcelable reads back as null.
        value = in.readParcelable(BusinessCategoriesSubComponentValueModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(value, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BusinessCategoriesSubComponentDataModel> CREATOR = new Creator<BusinessCategoriesSubComponentDataModel>() {
        @Override
        public BusinessCategoriesSubComponentDataModel createFromParcel(Parcel in) {
            return new BusinessCategoriesSubComponentDataModel(in);
        }

        @Override
        public BusinessCategoriesSubComponentDataModel[] newArray(int size) {
            return new BusinessCategoriesSubComponentDataModel[size];
        }
    };
}
