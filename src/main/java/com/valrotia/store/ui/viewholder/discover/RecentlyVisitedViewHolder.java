/*
 * Shows one recently visited entry in a discover row. The inherited bindData does nothing; callers
 * use the four-argument overload, which also passes a business name and a rating listener.
 * showData and hideData switch the row and its separator line together.
 */
package com.valrotia.store.ui.viewholder.discover;

import android.view.View;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;
import com.valrotia.store.network.volley.model.discover.recentlyvisited.RecentlyVisitedSubComponentValueModel;
import com.valrotia.store.ui.widget.BusinessRateDialog;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.searchpage.RecentlyVisitedView;

public class RecentlyVisitedViewHolder extends BaseDiscoverViewHolder {

    private final RecentlyVisitedView view;

    public RecentlyVisitedViewHolder(RecentlyVisitedView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void bindData(BaseLayoutDetailModel model, BusinessWidgetClickListener headerClickListener) {  }

    /**
     * Binding always calls showData, so a row that hideData collapsed earlier reappears once it
     * gets data.
     */
    public void bindData(RecentlyVisitedSubComponentValueModel model, String businessName, BusinessWidgetClickListener headerClickListener, BusinessRateDialog.RatingListener ratingListener) {
        view.setRecentlyViewed(model, businessName, headerClickListener , ratingListener);
        showData();
    }


    public void showData() {
        itemView.setVisibility(View.VISIBLE);
        // The item view must contain recent_view_separator_line; otherwise findViewById returns
        // null and this call throws.
        itemView.findViewById(R.id.recent_view_separator_line).setVisibility(View.VISIBLE);
    }

    public void hideData() {
        itemView.setVisibility(View.GONE);
        itemView.findViewById(R.id.recent_view_separator_line).setVisibility(View.GONE);
    }
}
