/*
 * Describes a tab by an int content id, a name and a name alias, and can be rebuilt from a Parcel.
 * writeToParcel writes the id as an int and then the two strings, and the Parcel constructor reads
 * them back in that same order. The id has no getter and is set only by that constructor.
 */
package com.valrotia.store.ui.model.component;

import android.os.Parcel;
import android.os.Parcelable;

public class TabComponentData implements Parcelable {

    private int contentid;

    private String name;
    private String nameallias;


    public TabComponentData() {
    }

    public TabComponentData(Parcel in) {
        contentid = in.readInt();
        name = in.readString();
        nameallias = in.readString();
    }

    public static final Creator<TabComponentData> CREATOR = new Creator<TabComponentData>() {
        @Override
        public TabComponentData createFromParcel(Parcel in) {
            return new TabComponentData(in);
        }

        @Override
        public TabComponentData[] newArray(int size) {
            return new TabComponentData[size];
        }
    };

    public String getName(){
        return name;
    }
    public String getNameallias() {
        return nameallias;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(contentid);
        dest.writeString(name);
        dest.writeString(nameallias);
    }
}
