/*
 * Holds an AppExperienceLayout as a discover-list row; its bindData reads neither the model nor
 * the listener, so binding leaves the layout unchanged.
 */
package com.valrotia.store.ui.viewholder.discover;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;
import com.valrotia.store.ui.widget.searchpage.AppExperienceLayout;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;

public class AppExperienceViewHolder extends BaseDiscoverViewHolder {

    private final AppExperienceLayout view;

    public AppExperienceViewHolder(AppExperienceLayout view) {
        super(view);
        this.view = view;
    }

    @Override
    public void bindData(BaseLayoutDetailModel model, BusinessWidgetClickListener headerClickListener) {

    }

}
