/*
 * Groups the featured-business entries of a discover layout: inherited layout details plus a typed
 * list of FeatureSubComponentDataModel items. These are flattened into a Parcel superclass first
 * and rebuilt element by element through the item class's CREATOR.
 */
package com.valrotia.store.network.volley.model.discover.featurebusiness;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeaturedBusinessModel extends BaseLayoutDetailModel implements Parcelable, Serializable {
    /**
     * Starts empty so a newly constructed model has a usable list. The parcel constructor replaces
     * it with the list read back.
     */
    public List<FeatureSubComponentDataModel> subComponentData = new ArrayList<>();

    protected FeaturedBusinessModel(Parcel in) {
        super(in);
        subComponentData = in.createTypedArrayList(FeatureSubComponentDataModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeTypedList records the element count before the elements, and createTypedArrayList
        // reads that count to size the rebuilt list.
        dest.writeTypedList(subComponentData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeaturedBusinessModel> CREATOR = new Creator<FeaturedBusinessModel>() {
        @Override
        public FeaturedBusinessModel createFromParcel(Parcel in) {
            return new FeaturedBusinessModel(in);
        }

        @Override
        public FeaturedBusinessModel[] newArray(int size) {
            return new FeaturedBusinessModel[size];
        }
    };

    public FeaturedBusinessModel() {
    }
}
