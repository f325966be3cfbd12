/*
 * Shows business search results in a RecyclerView with three row kinds: business rows, native ad
 * rows for items whose type is 4, and an optional trailing progress row. The list grows through
 * appendItemList, which also turns the progress row off, and enableProgressBar adds that extra row
 * to the count. getItemCount recomputes the cached itemCount that getItemViewType uses to find the
 * progress position. None of the mutators notify the RecyclerView, so callers do that after
 * changing the data or the flag.
 */
package com.valrotia.store.ui.adapters.searchresult;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;
import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.search.business.SearchListBusiness;
import com.valrotia.store.ui.callback.BusinessClickListener;
import com.valrotia.store.ui.viewholder.NativeAddViewHolder;
import com.valrotia.store.ui.viewholder.ProgressViewHolder;
import com.valrotia.store.ui.viewholder.search_result.BusinessListItemViewHolder;
import com.valrotia.store.util.NativeAddUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final BusinessClickListener onClickListener;
    private boolean progressShown;
    /**
     * Written only by calculateItemCount and read by getItemViewType, so it is current only after
     * getItemCount has run since the last change.
     */
    private int itemCount = 0;
    private ArrayList<SearchListBusiness> businesses;
    public BusinessSearchAdapter(BusinessClickListener listener) {

        onClickListener = listener;
        businesses = new ArrayList<>();
    }

    public void appendItemList(List<SearchListBusiness> productList) {
        // A new page replaces the loading row, so the progress flag is cleared before appending.
        enableProgressBar(false);

        if (businesses == null) {
            businesses = new ArrayList<>();
        }

        // A null or empty page is skipped and leaves the list as it was.
        if (!StringUtils.isNullOrEmpty(productList))
            businesses.addAll(productList);

    }

    /**
     * For example, 10 businesses with progress shown give a count of 11, putting the progress row
     * at position 10.
     */
    private int calculateItemCount() {
        itemCount = businesses.size();
        if (progressShown)
            itemCount++;
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Tested first because the progress position lies one past the end of businesses, where
        // get would throw.
        if (progressShown && position == itemCount - 1)
            return 2;

        // item type 4 marks a native ad slot
        if (businesses.get(position).getItemType() == 4)
            return 3;

        // View types are 1 for a business, 2 for progress and 3 for an ad; onCreateViewHolder maps
        // the same numbers to layouts.
        return 1;
    }

    @Override
    public int getItemCount() {
        return calculateItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (1 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_business_item, viewGroup, false);
            viewHolder = new BusinessListItemViewHolder(view, onClickListener);
        } else if (2 == viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_item_container, viewGroup, false);
            viewHolder = new ProgressViewHolder(view);
        } else if (3 == viewType) {
            // Each ad row gets a newly built ad view wrapped in a linear layout, and the holder
            // keeps both the wrapper and the ad view.
            NativeExpressAdView nativeExpressAdView = NativeAddUtils.getAddView(viewGroup.getContext());
            viewHolder = new NativeAddViewHolder(NativeAddUtils.wrapWithLinearLayout(viewGroup.getContext(), nativeExpressAdView), nativeExpressAdView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The progress holder needs no binding; ad holders reload their ad every time they are
        // bound.
        if (viewHolder instanceof BusinessListItemViewHolder) {
            SearchListBusiness item = businesses.get(position);
            BusinessListItemViewHolder business = (BusinessListItemViewHolder) viewHolder;
            business.displayValues(position, item);
        } else if (viewHolder instanceof NativeAddViewHolder) {
            ((NativeAddViewHolder) viewHolder).refreshAdd();
        }
    }


    public void enableProgressBar(boolean flag) {
        progressShown = flag;
    }

    /**
     * Counts only stored businesses and ads, not the progress row that getItemCount includes.
     */
    public int getProductCount() {
        return StringUtils.isNullOrEmpty(businesses) ? 0 : businesses.size();
    }

    public void clearResult() {
        businesses.clear();
    }
}
