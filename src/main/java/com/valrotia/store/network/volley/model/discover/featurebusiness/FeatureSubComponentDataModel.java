/*
 * Holds one featured-business item of a discover layout as inherited sub-component fields plus a
 * nested FeatureSubComponentValueModel, parcelled in superclass-then-value order.
 */
package com.valrotia.store.network.volley.model.discover.featurebusiness;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.BaseSubComponentDataModel;

public class FeatureSubComponentDataModel extends BaseSubComponentDataModel implements Parcelable {

    public FeatureSubComponentValueModel value;

    protected FeatureSubComponentDataModel(Parcel in) {
        super(in);
        // Must come after super(in), matching writeToParcel, which writes the superclass part
        // before the value.
        value = in.readParcelable(FeatureSubComponentValueModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Passing flags through lets the nested value see the same write flags as this object.
        dest.writeParcelable(value, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeatureSubComponentDataModel> CREATOR = new Creator<FeatureSubComponentDataModel>() {
        @Override
        public FeatureSubComponentDataModel createFromParcel(Parcel in) {
            return new FeatureSubComponentDataModel(in);
        }

        @Override
        public FeatureSubComponentDataModel[] newArray(int size) {
            return new FeatureSubComponentDataModel[size];
        }
    };
}
