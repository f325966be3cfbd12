/*
 * Common base for discover-page rows, which lets an adapter bind any row through one bindData call
 * taking the layout model and a header click listener.
 */
package com.valrotia.store.ui.viewholder.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;

public abstract class BaseDiscoverViewHolder extends RecyclerView.ViewHolder {

    public BaseDiscoverViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(BaseLayoutDetailModel model, BusinessWidgetClickListener headerClickListener);
}
