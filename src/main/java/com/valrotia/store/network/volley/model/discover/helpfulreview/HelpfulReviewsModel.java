/*
 * Groups the helpful-review entries of a discover layout: inherited layout details followed by a
 * typed list of review items. These are written to a Parcel superclass first and read back in the
 * same order through HelpfulReviewsSubComponentDataModel.CREATOR.
 */
package com.valrotia.store.network.volley.model.discover.helpfulreview;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HelpfulReviewsModel extends BaseLayoutDetailModel implements Parcelable, Serializable {
    public List<HelpfulReviewsSubComponentDataModel> subComponentData = new ArrayList<>();

    protected HelpfulReviewsModel(Parcel in) {
        super(in);
        // Overwrites the empty default list. An empty list written out comes back as an empty
        // list, and element order is kept.
        subComponentData = in.createTypedArrayList(HelpfulReviewsSubComponentDataModel.CREATOR);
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

    public static final Creator<HelpfulReviewsModel> CREATOR = new Creator<HelpfulReviewsModel>() {
        @Override
        public HelpfulReviewsModel createFromParcel(Parcel in) {
            return new HelpfulReviewsModel(in);
        }

        @Override
        public HelpfulReviewsModel[] newArray(int size) {
            return new HelpfulReviewsModel[size];
        }
    };

    /**
     * Leaves subComponentData as an empty list rather than null.
     */
    public HelpfulReviewsModel() {
    }
}
