/*
 * Wraps a PopularBusinessList as a discover row and passes PopularBusinessModel data and the
 * header click listener through to it.
 */
package com.valrotia.store.ui.viewholder.discover;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;
import com.valrotia.store.network.volley.model.discover.popularbusiness.PopularBusinessModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.searchpage.popularbusiness.PopularBusinessList;

public class PopularBusinessListViewHolder extends BaseDiscoverViewHolder {

    private final PopularBusinessList view;

    public PopularBusinessListViewHolder(PopularBusinessList view) {
        super(view);
        this.view = view;
    }

    @Override
    public void bindData(BaseLayoutDetailModel model, BusinessWidgetClickListener headerClickListener) {
        // A null model or one of another subtype fails the check, so the cast cannot throw and
        // nothing is rebound.
        if (model instanceof PopularBusinessModel) {
            view.setBusinessData((PopularBusinessModel) model, headerClickListener);
        }
    }
}
