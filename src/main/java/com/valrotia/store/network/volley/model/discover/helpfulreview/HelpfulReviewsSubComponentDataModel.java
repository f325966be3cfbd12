/*
 * Wraps one helpful-review item as inherited sub-component fields plus a nested
 * HelpfulReviewsSubComponentValueModel. Both parcel reading and writing handle the superclass part
 * before the value.
 */
package com.valrotia.store.network.volley.model.discover.helpfulreview;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.BaseSubComponentDataModel;

public class HelpfulReviewsSubComponentDataModel extends BaseSubComponentDataModel implements Parcelable {

    public HelpfulReviewsSubComponentValueModel value;


    protected HelpfulReviewsSubComponentDataModel(Parcel in) {
        super(in);
        // Reads the nested value with its own class loader so the Parcel can recreate it by class
        // name. This read must stay after super(in) to match writeToParcel.
        value = in.readParcelable(HelpfulReviewsSubComponentValueModel.class.getClassLoader());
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

    public static final Creator<HelpfulReviewsSubComponentDataModel> CREATOR = new Creator<HelpfulReviewsSubComponentDataModel>() {
        @Override
        public HelpfulReviewsSubComponentDataModel createFromParcel(Parcel in) {
            return new HelpfulReviewsSubComponentDataModel(in);
        }

        @Override
        public HelpfulReviewsSubComponentDataModel[] newArray(int size) {
            return new HelpfulReviewsSubComponentDataModel[size];
        }
    };
}
