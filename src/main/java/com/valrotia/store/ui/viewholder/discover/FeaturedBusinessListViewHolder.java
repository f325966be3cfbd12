/*
 * Wraps a FeaturedBusinessList as a discover row and hands it featured-business models together
 * with the header click listener.
 */
package com.valrotia.store.ui.viewholder.discover;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;
import com.valrotia.store.network.volley.model.discover.featurebusiness.FeaturedBusinessModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.searchpage.featurebusiness.FeaturedBusinessList;

public class FeaturedBusinessListViewHolder extends BaseDiscoverViewHolder {

    private final FeaturedBusinessList view;

    public FeaturedBusinessListViewHolder(FeaturedBusinessList view) {
        super(view);
        this.view = view;
    }

    @Override
    public void bindData(BaseLayoutDetailModel model, BusinessWidgetClickListener headerClickListener) {
        // The type check guards the cast; any other model is skipped silently, and a recycled row
        // keeps its previous content.
        if (model instanceof FeaturedBusinessModel) {
            view.setBusinessData((FeaturedBusinessModel) model, headerClickListener);
        }
    }
}
