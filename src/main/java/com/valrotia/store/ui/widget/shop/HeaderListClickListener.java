/*
 * Callbacks that shop widgets use to report taps: an item together with its sub-component list and
 * position, or a component's title or view-all.
 */
package com.valrotia.store.ui.widget.shop;

import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.model.component.SubComponentDataModel;

import java.util.List;

public interface HeaderListClickListener {

    void onItemClick(List<SubComponentDataModel> subComponentDataModel, int position);

    void onViewAllClick(ComponentDetailModel componentDetailModel);

    void onTitleClick(ComponentDetailModel componentDetailModel);

}
