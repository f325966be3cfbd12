/*
 * Holds a home layout: an id, an ordered list of component key models, a detail model for each
 * component, and an int time remaining. It exposes getters only, with no setters and no Parcel
 * support. The getters return the stored lists themselves, so a caller that changes them changes
 * this model too.
 */
package com.valrotia.store.ui.model.component;

import java.util.ArrayList;

public class HomePageLayoutModel {

    private long layoutId;
    private ArrayList<ComponentModel> layoutOrder;
    private ArrayList<ComponentDetailModel> layoutDetail;
    private int timeRemaining;

    public HomePageLayoutModel() {
    }


    public long getLayoutId() {
        return layoutId;
    }


    public ArrayList<ComponentModel> getLayoutOrder() {
        return layoutOrder;
    }

    public ArrayList<ComponentDetailModel> getLayoutDetail() {
        return layoutDetail;
    }


    public int getTimeRemaining(){
        return timeRemaining;
    }


}
