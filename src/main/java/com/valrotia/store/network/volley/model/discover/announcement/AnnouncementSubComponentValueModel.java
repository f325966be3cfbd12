/*
 * Holds the display content of one announcement: a type tag, an image reference, script text and
 * three lines of text. These six strings are written to and read from a Parcel in one fixed order.
 */
package com.valrotia.store.network.volley.model.discover.announcement;

import android.os.Parcel;
import android.os.Parcelable;

public class AnnouncementSubComponentValueModel implements Parcelable {

    public String type;
    public String primaryImage;
    public String ScriptText;
    public String line1;
    public String line2;
    public String line3;

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. Since all six share
     * the String type, swapping any two would silently put one field's text into another.
     */
    protected AnnouncementSubComponentValueModel(Parcel in) {
        type = in.readString();
        primaryImage = in.readString();
        ScriptText = in.readString();
        line1 = in.readString();
        line2 = in.readString();
        line3 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(primaryImage);
        dest.writeString(ScriptText);
        dest.writeString(line1);
        dest.writeString(line2);
        dest.writeString(line3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnnouncementSubComponentValueModel> CREATOR = new Creator<AnnouncementSubComponentValueModel>() {
        @Override
        public AnnouncementSubComponentValueModel createFromParcel(Parcel in) {
            return new AnnouncementSubComponentValueModel(in);
        }

        @Override
        public AnnouncementSubComponentValueModel[] newArray(int size) {
            return new AnnouncementSubComponentValueModel[size];
        }
    };

    /**
     * Leaves every field null until it is assigned.
     */
    public AnnouncementSubComponentValueModel() {
    }
}
