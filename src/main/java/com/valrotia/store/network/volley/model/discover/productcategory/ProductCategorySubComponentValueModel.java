/*
 * Describes a category tile by a type, a tag name and three image strings (web, display and a
 * plain image). All five fields are strings, parcelled in one fixed order shared by the Parcel
 * constructor and writeToParcel.
 */
package com.valrotia.store.network.volley.model.discover.productcategory;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductCategorySubComponentValueModel implements Parcelable {

    public String type;
    public String tag_name;
    public String web_image;
    public String display_image;
    public String image;

    public ProductCategorySubComponentValueModel() {
    }

    /**
     * Every field is a string, so a misordered read would not fail; it would instead put a value
     * in the wrong field. This order must therefore match writeToParcel exactly.
     */
    protected ProductCategorySubComponentValueModel(Parcel in) {
        type = in.readString();
        tag_name = in.readString();
        web_image = in.readString();
        display_image = in.readString();
        image = in.readString();
    }

    public static final Creator<ProductCategorySubComponentValueModel> CREATOR = new Creator<ProductCategorySubComponentValueModel>() {
        @Override
        public ProductCategorySubComponentValueModel createFromParcel(Parcel in) {
            return new ProductCategorySubComponentValueModel(in);
        }

        @Override
        public ProductCategorySubComponentValueModel[] newArray(int size) {
            return new ProductCategorySubComponentValueModel[size];
        }
    };

    /**
     * Returns zero because no field holds a file descriptor, which is the only case that calls for
     * CONTENTS_FILE_DESCRIPTOR.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(tag_name);
        dest.writeString(web_image);
        dest.writeString(display_image);
        dest.writeString(image);
    }
}
