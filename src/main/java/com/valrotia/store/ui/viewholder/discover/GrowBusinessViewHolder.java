/*
 * Holds a GrowBusinessLayout as a discover row; bindData ignores its model and listener, so
 * binding never changes the layout's content.
 */
package com.valrotia.store.ui.viewholder.discover;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.searchpage.GrowBusinessLayout;

public class GrowBusinessViewHolder extends BaseDiscoverViewHolder {

    private final GrowBusinessLayout view;

    public GrowBusinessViewHolder(GrowBusinessLayout view) {
        super(view);
        this.view = view;
    }

    /**
     * Present only to satisfy the abstract base method.
     */
    @Override
    public void bindData(BaseLayoutDetailModel model, BusinessWidgetClickListener headerClickListener) {

    }


}
