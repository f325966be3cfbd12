/*
 * Describes one category record (identifiers, a parent link, a name, a URL, a parent flag held as
 * an int, and a total) and copies it through a Parcel field by field.
 */
package com.valrotia.store.network.volley.model.discover.businesscategory;

import android.os.Parcel;
import android.os.Parcelable;

public class SubCategory implements Parcelable {


    public int ContentId;
    public int CatId;
    public String CategoryName;
    public int ParentId;
    public String Url;
    public int IsParent;
    public int Total;


    /**
     * The ints and Strings are interleaved, so this sequence must match writeToParcel exactly.
     * Reading out of step would misread string data as ints or the reverse.
     */
    protected SubCategory(Parcel in) {
        ContentId = in.readInt();
        CatId = in.readInt();
        CategoryName = in.readString();
        ParentId = in.readInt();
        Url = in.readString();
        IsParent = in.readInt();
        Total = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ContentId);
        dest.writeInt(CatId);
        dest.writeString(CategoryName);
        dest.writeInt(ParentId);
        dest.writeString(Url);
        dest.writeInt(IsParent);
        dest.writeInt(Total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubCategory> CREATOR = new Creator<SubCategory>() {
        @Override
        public SubCategory createFromParcel(Parcel in) {
            return new SubCategory(in);
        }

        @Override
        public SubCategory[] newArray(int size) {
            return new SubCategory[size];
        }
    };

    /**
     * Fields default to 0 and null.
     */
    public SubCategory() {
    }
}
