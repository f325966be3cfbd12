/*
 * Wraps a HelpfulReviewLayout as a discover row and forwards HelpfulReviewsModel data, with the
 * header click listener, to it.
 */
package com.valrotia.store.ui.viewholder.discover;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.searchpage.helpfulreview.HelpfulReviewLayout;

public class HelpfullReviewViewHolder extends BaseDiscoverViewHolder {

    private final HelpfulReviewLayout view;

    public HelpfullReviewViewHolder(HelpfulReviewLayout view) {
        super(view);
        this.view = view;
    }

    @Override
    public void bindData(BaseLayoutDetailModel model, BusinessWidgetClickListener headerClickListener) {
        // Only this model subtype reaches the layout; other subtypes and null fail the instanceof
        // test, and the layout is left as it was.
        if (model instanceof HelpfulReviewsModel) {
            view.setReviewData((HelpfulReviewsModel) model, headerClickListener);
        }
    }
}
