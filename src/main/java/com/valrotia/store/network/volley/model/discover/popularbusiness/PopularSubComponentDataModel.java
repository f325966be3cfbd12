/*
 * Wraps one business entry: the data BaseSubComponentDataModel parcels, followed by a single
 * PopularSubComponentValueModel. The only constructor declared here reads from a Parcel, and the
 * base part is handled first on both read and write.
 */
package com.valrotia.store.network.volley.model.discover.popularbusiness;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.BaseSubComponentDataModel;

public class PopularSubComponentDataModel extends BaseSubComponentDataModel implements Parcelable {

    public PopularSubComponentValueModel value;

    protected PopularSubComponentDataModel(Parcel in) {
        super(in);
        // readParcelable uses this class loader to resolve the class name that writeParcelable
        // stored. A null value written out comes back as null.
        value = in.readParcelable(PopularSubComponentValueModel.class.getClassLoader());
    }

    public static final Creator<PopularSubComponentDataModel> CREATOR = new Creator<PopularSubComponentDataModel>() {
        @Override
        public PopularSubComponentDataModel createFromParcel(Parcel in) {
            return new PopularSubComponentDataModel(in);
        }

        @Override
        public PopularSubComponentDataModel[] newArray(int size) {
            return new PopularSubComponentDataModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the class name ahead of the object's own fields, which lets the
        // reader find PopularSubComponentValueModel.CREATOR.
        dest.writeParcelable(value, flags);
    }

}
