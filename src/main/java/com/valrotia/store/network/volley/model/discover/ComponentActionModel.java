/*
 * Carries a component's tap target between screens as a Parcelable and through Java serialization.
 * The parcel layout is screen, type, url, then params, and the Parcel constructor reads them back
 * in that order. Setters let callers rewrite screen, type and url after the object has been built.
 */
package com.valrotia.store.network.volley.model.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.valrotia.store.ui.model.component.ComponentParamsModel;

import java.io.Serializable;

/**
 * What a tap on a component does: the screen to open, its type and url. params are carried through
 * parcels and serialization but never read in this class.
 */
public class ComponentActionModel implements Parcelable, Serializable {
    private String screen;
    private String type;
    private String url;
    private ComponentParamsModel params;

    /**
     * Leaves every field null; used when the object is built empty and filled afterwards.
     */
    public ComponentActionModel() {
    }

    /**
     * Public, unlike the protected Parcel constructors in sibling models; the read order must
     * match writeToParcel exactly.
     */
    public ComponentActionModel(Parcel in) {
        screen = in.readString();
        type = in.readString();
        url = in.readString();
        // Reads through ComponentParamsModel's class loader so the nested parcelable can be
        // rebuilt.
        params = in.readParcelable(ComponentParamsModel.class.getClassLoader());
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static final Creator<ComponentActionModel> CREATOR = new Creator<ComponentActionModel>() {
        @Override
        public ComponentActionModel createFromParcel(Parcel source) {
            return new ComponentActionModel(source);
        }

        @Override
        public ComponentActionModel[] newArray(int size) {
            return new ComponentActionModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(screen);
        dest.writeString(type);
        dest.writeString(url);
        // Written last, matching the last read in the Parcel constructor.
        dest.writeParcelable(params, flags);
    }
}
