/*
 * Holds a remaining time and an end time as longs and passes them through a Parcel. writeToParcel
 * and the Parcel constructor both handle timeRemaining before endTime. Because both values are
 * longs, swapping the order on one side would exchange them without any error. Only timeRemaining
 * has a getter.
 */
package com.valrotia.store.ui.model.component;

import android.os.Parcel;
import android.os.Parcelable;

public class ComponentTimerModel implements Parcelable{

    private long timeRemaining;

    private long endTime;



    public ComponentTimerModel() {
    }

    public ComponentTimerModel(Parcel in) {
        timeRemaining = in.readLong();
        endTime = in.readLong();
    }

    public static final Creator<ComponentTimerModel> CREATOR = new Creator<ComponentTimerModel>() {
        @Override
        public ComponentTimerModel createFromParcel(Parcel in) {
            return new ComponentTimerModel(in);
        }

        @Override
        public ComponentTimerModel[] newArray(int size) {
            return new ComponentTimerModel[size];
        }
    };

    public long getTimeRemaining() {
        return timeRemaining;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timeRemaining);
        dest.writeLong(endTime);
    }
}
