/*
 * Supplies up to MAX_VISIBLE_COUNT sub-components of one ComponentDetailModel to a horizontal
 * list, and sets HAS_VIEW_MORE so HeaderListLayout can decide on its view-all text. Counts are
 * derived in the constructor and again in updateResult. Each bind first forces the item view to
 * the cell width, then lets ViewHolderFactory fill it using the code from getItemViewType, and
 * wires clicks to the listener fixed at construction.
 */
package com.valrotia.store.ui.widget.shop.headerlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.model.component.SubComponentDataModel;
import com.valrotia.store.ui.viewholder.ViewHolderFactory;
import com.valrotia.store.ui.viewholder.home.BaseViewHolder;
import com.valrotia.store.ui.viewholder.home.ViewMoreViewHolder;
import com.valrotia.store.ui.widget.shop.ClickListener;
import com.valrotia.store.ui.widget.shop.HeaderListClickListener;
import com.valrotia.store.util.PreferenceUtils;

public class HeaderListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private ComponentDetailModel detailModel;
    private int cellWidth;
    private HeaderListClickListener mListener;
    private int visibleCount;
    public int MAX_VISIBLE_COUNT = 5;
    /**
     * HeaderListLayout reads this right after construction or updateResult; it is true only when
     * the list is longer than MAX_VISIBLE_COUNT.
     */
    public boolean HAS_VIEW_MORE = false;

    public HeaderListAdapter(Context context, ComponentDetailModel detailModel, HeaderListClickListener listener) {
        this.detailModel = detailModel;
        cellWidth = context.getResources().getDimensionPixelSize(2131296291);
        mListener = listener;
        // With 6 items, visibleCount is 5 and the sixth item is never bound; with 2 items, both
        // are shown and there is no view-more.
        if (detailModel.getSubComponentData().size() > MAX_VISIBLE_COUNT) {
            visibleCount = MAX_VISIBLE_COUNT;
        } else {
            visibleCount = detailModel.getSubComponentData().size();
        }

        HAS_VIEW_MORE = detailModel.getSubComponentData().size() > MAX_VISIBLE_COUNT;
    }

    /**
     * Recomputes the count from the new list; the caller must notify the adapter, since this
     * method does not.
     */
    public void updateResult(ComponentDetailModel detailModel) {
        this.detailModel = detailModel;

        if (detailModel.getSubComponentData().size() > MAX_VISIBLE_COUNT) {
            visibleCount = MAX_VISIBLE_COUNT;
        } else {
            visibleCount = detailModel.getSubComponentData().size();
        }

        HAS_VIEW_MORE = detailModel.getSubComponentData().size() > MAX_VISIBLE_COUNT;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolderFactory.getViewHolder(parent.getContext(), parent, viewType, cellWidth);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, int position) {

        // Set on every bind, so a recycled view carries cellWidth whatever it held before.
        ViewHolderFactory.setupViewWidth(viewHolder.itemView, cellWidth);


        SubComponentDataModel subComponentModel = detailModel.getSubComponentData().get(position);
        ViewHolderFactory.bindViewHolder(getItemViewType(position), viewHolder, subComponentModel, PreferenceUtils.getImageConfiguration());
        // ViewMoreViewHolder items open the full list through onViewAllClick; all other items
        // report the list and the index that ClickListener passes in.
        if (viewHolder instanceof ViewMoreViewHolder) {
            viewHolder.setClickListener(new ClickListener() {
                @Override
                public void onClick(View v, int position) {
                    mListener.onViewAllClick(detailModel);
                }
            });
        } else {
            viewHolder.setClickListener(new ClickListener() {
                @Override
                public void onClick(View v, int position) {
                    mListener.onItemClick(detailModel.getSubComponentData(), position);
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {

        SubComponentDataModel subComponentModel = detailModel.getSubComponentData().get(position);
        // view type codes understood by ViewHolderFactory
        int viewType = 1001;
        // For example, "FEATURED" and "BRAND" map to 1004, "STORE" to 1002 and "BROWSE" to 1003,
        // while "NORMAL PRODUCTS" or any other type stays 1001. A null type throws
        // NullPointerException.
        switch (subComponentModel.getValue().getType()){
            case "BRAND": // brand
            case "FEATURED":  // featured
                viewType = 1004;
                break;

            case "STORE":    // store

                viewType = 1002;

                break;

            case "NORMAL PRODUCTS": // normal product

                break;
            case "BROWSE":

                viewType = 1003;

                break;
            default:
                viewType = 1001;
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
                // Never more than the list size, so get(position) in onBindViewHolder stays in
                // range.
                return visibleCount;
    }
}
