/*
 * Root of the discover page: a layout id, a state_id read by that exact key, the order of section
 * keys and the section data. Rendering code can combine layoutOrder with layoutDetail; nothing
 * here links the two.
 */
package com.valrotia.store.network.volley.model.discover;

import java.util.ArrayList;

public class DiscoverPageLayoutModel {
    public long layoutId;
    public int state_id;
    public ArrayList<ComponentModel> layoutOrder;
    public ComponentLayoutDetailModel layoutDetail;

    public long getLayoutId() {
        return layoutId;
    }

    /**
     * Returns null when the reply had no layoutOrder key.
     */
    public ArrayList<ComponentModel> getLayoutOrder() {
        return layoutOrder;
    }

    public ComponentLayoutDetailModel getLayoutDetail() {
        return layoutDetail;
    }
}
