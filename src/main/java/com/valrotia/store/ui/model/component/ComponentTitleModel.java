/*
 * Holds a title text and a description. It can be built directly from the two strings or rebuilt
 * from a Parcel, and it is also Serializable. The parcel form is two strings, text first and then
 * description, and the Parcel constructor reads them in that order. Only text is exposed through a
 * getter.
 */
package com.valrotia.store.ui.model.component;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ComponentTitleModel implements Parcelable , Serializable {

    private String text;

    private String description;

    public ComponentTitleModel() {
    }

    /**
     * Stores both strings as given. Null values are accepted and are written to the Parcel as
     * null.
     */
    public ComponentTitleModel(String text, String description){
        this.text = text;
        this.description = description;
    }

    public ComponentTitleModel(Parcel in) {
        text = in.readString();
        description = in.readString();
    }

    public static final Creator<ComponentTitleModel> CREATOR = new Creator<ComponentTitleModel>() {
        @Override
        public ComponentTitleModel createFromParcel(Parcel in) {
            return new ComponentTitleModel(in);
        }

        @Override
        public ComponentTitleModel[] newArray(int size) {
            return new ComponentTitleModel[size];
        }
    };

    public String getText(){
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(description);
    }
}
