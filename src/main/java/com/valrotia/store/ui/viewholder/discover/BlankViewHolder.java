/*
 * Wraps any view as a discover row that binds nothing, so the view keeps the content it was
 * created with for every model.
 */
package com.valrotia.store.ui.viewholder.discover;

import android.view.View;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;

public class BlankViewHolder extends BaseDiscoverViewHolder {
    public BlankViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BaseLayoutDetailModel model, BusinessWidgetClickListener headerClickListener) {

    }
}
