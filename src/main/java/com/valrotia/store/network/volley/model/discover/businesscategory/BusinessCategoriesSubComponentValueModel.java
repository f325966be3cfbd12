/*
 * Moves one business category page between components as a Parcel. The name, the image and the
 * sub-category list are written and read back in that same order, so the reading constructor must
 * match writeToParcel field for field. The empty list default holds only for objects built with
 * the no-arg constructor.
 */
package com.valrotia.store.network.volley.model.discover.businesscategory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One popular business category page: its name, image and the sub-categories shown in its grid.
 */
public class BusinessCategoriesSubComponentValueModel implements Parcelable {

    public String name;
    public String image;
    public List<SubCategory> sub_categories = new ArrayList<>();

    public BusinessCategoriesSubComponentValueModel() {
    }

    protected BusinessCategoriesSubComponentValueModel(Parcel in) {
        name = in.readString();
        image = in.readString();
        // Each SubCategory is rebuilt through its own CREATOR, so SubCategory must also parcel its
        // fields in a fixed order.
        sub_categories = in.createTypedArrayList(SubCategory.CREATOR);
    }

    public static final Creator<BusinessCategoriesSubComponentValueModel> CREATOR = new Creator<BusinessCategoriesSubComponentValueModel>() {
        @Override
        public BusinessCategoriesSubComponentValueModel createFromParcel(Parcel in) {
            return new BusinessCategoriesSubComponentValueModel(in);
        }

        @Override
        public BusinessCategoriesSubComponentValueModel[] newArray(int size) {
            return new BusinessCategoriesSubComponentValueModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
        // Keep this order in step with the parcel constructor: two strings, then the typed list.
        dest.writeTypedList(sub_categories);
    }
}
