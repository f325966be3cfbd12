/*
 * Wraps an AnnouncementView as a discover-list row and forwards announcement models, with the
 * header click listener, to it.
 */
package com.valrotia.store.ui.viewholder.discover;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;
import com.valrotia.store.network.volley.model.discover.announcement.AnnouncementModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.searchpage.announcement.AnnouncementView;

public class AnnouncementViewHolder extends BaseDiscoverViewHolder {

    private final AnnouncementView view;

    public AnnouncementViewHolder(AnnouncementView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void bindData(BaseLayoutDetailModel model, BusinessWidgetClickListener headerClickListener) {
        // Models of any other subtype are ignored, so a recycled row of the wrong type keeps
        // whatever it last showed.
        if (model instanceof AnnouncementModel) {
            view.setAnnouncementData((AnnouncementModel) model, headerClickListener);
        }
    }
}
