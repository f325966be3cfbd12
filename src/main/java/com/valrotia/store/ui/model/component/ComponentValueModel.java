/*
 * Bundles what a component displays: an image string, a flag for whether a timer is shown, a timer
 * model and a title model. The parcel order is the flag byte, the image, the timer and then the
 * title. The two nested models go through writeParcelable, so either can be null and comes back
 * null. Only the title can be set from outside, and the timer and title are readable.
 */
package com.valrotia.store.ui.model.component;

import android.os.Parcel;
import android.os.Parcelable;

public class ComponentValueModel implements Parcelable {

    private String imageValue;

    private boolean displayTimer;

    private ComponentTimerModel timerValue;

    private ComponentTitleModel titleValue;


    public ComponentValueModel() {
    }


    public ComponentValueModel(Parcel in) {
        displayTimer = in.readByte() != 0;
        imageValue = in.readString();
        timerValue = in.readParcelable(ComponentTimerModel.class.getClassLoader());
        titleValue = in.readParcelable(ComponentTitleModel.class.getClassLoader());
    }

    public static final Creator<ComponentValueModel> CREATOR = new Creator<ComponentValueModel>() {
        @Override
        public ComponentValueModel createFromParcel(Parcel in) {
            return new ComponentValueModel(in);
        }

        @Override
        public ComponentValueModel[] newArray(int size) {
            return new ComponentValueModel[size];
        }
    };

    public void setComponentTitleModel(ComponentTitleModel titleValue) {
        this.titleValue = titleValue;
    }

    public ComponentTimerModel getTimerValue() {
        return timerValue;
    }

    public ComponentTitleModel getTitleValue() {
        return titleValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 or 0, and the Parcel constructor treats any
        // non-zero byte as true.
        dest.writeByte((byte) (displayTimer ? 1 : 0));
        dest.writeString(imageValue);
        dest.writeParcelable(timerValue, flags);
        dest.writeParcelable(titleValue, flags);
    }
}
