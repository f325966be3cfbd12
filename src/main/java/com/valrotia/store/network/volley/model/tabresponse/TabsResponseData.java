/*
 * Payload of a tab detail reply: one list of tab component data and one of sub-component data,
 * read by Gson under the keys "tabComponentData" and "subComponentData"; each is null when its key
 * is absent.
 */
package com.valrotia.store.network.volley.model.tabresponse;

import com.valrotia.store.ui.model.component.SubComponentDataModel;
import com.valrotia.store.ui.model.component.TabComponentData;

import java.util.ArrayList;

public class TabsResponseData {
    private ArrayList<TabComponentData> tabComponentData;

    private ArrayList<SubComponentDataModel> subComponentData;

    public ArrayList<TabComponentData> getTabComponentData() {
        return tabComponentData;
    }

    public ArrayList<SubComponentDataModel> getSubComponentData() {
        return subComponentData;
    }
}
