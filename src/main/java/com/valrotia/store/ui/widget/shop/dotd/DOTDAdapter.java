/*
 * Feeds a horizontal RecyclerView with at most MAX_VISIBLE_COUNT sub-components of one
 * ComponentDetailModel. The constructor and updateResult both derive the shown count and the
 * overflow flag from the model's list. getItemViewType maps each item's type string to a code, and
 * ViewHolderFactory creates and binds holders with that code. Clicks on bound holders go to the
 * listener given at construction: view-more holders report the whole model, and others report the
 * list and an index.
 */
package com.valrotia.store.ui.widget.shop.dotd;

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

public class DOTDAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private ComponentDetailModel detailModel;
    /**
     * Pixel width read once in the constructor and handed to every holder that onCreateViewHolder
     * makes.
     */
    private int cellWidth;
    private HeaderListClickListener mListener;
    private int visibleCount;
    /**
     * Public and mutable, but a new value only counts at the next updateResult, because the shown
     * count is derived only there and in the constructor.
     */
    public int MAX_VISIBLE_COUNT = 5;
    public boolean HAS_VIEW_MORE = false;

    public DOTDAdapter(Context context, ComponentDetailModel detailModel, HeaderListClickListener listener) {
        this.detailModel = detailModel;
        cellWidth = context.getResources().getDimensionPixelSize(2131296291);
        mListener = listener;
        // Caps the shown count. For example, 8 items give visibleCount 5 and HAS_VIEW_MORE true, 5
        // items give 5 and false, and an empty list gives 0, so nothing is bound.
        if (detailModel.getSubComponentData().size() > MAX_VISIBLE_COUNT) {
            visibleCount = MAX_VISIBLE_COUNT;
        } else {
            visibleCount = detailModel.getSubComponentData().size();
        }
        HAS_VIEW_MORE = detailModel.getSubComponentData().size() > MAX_VISIBLE_COUNT;
    }

    /**
     * Swaps the model and recomputes the count and flag as the constructor does; it does not
     * notify the adapter, so DOTDLayout calls notifyDataSetChanged after it.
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
        // Positions stay below visibleCount, which never exceeds the list size, so this lookup is
        // in range.
        SubComponentDataModel subComponentModel = detailModel.getSubComponentData().get(position);
        ViewHolderFactory.bindViewHolder(getItemViewType(position), viewHolder, subComponentModel, PreferenceUtils.getImageConfiguration());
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
                    // This position is the argument ClickListener passes in, which hides the bind
                    // position of the enclosing method.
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
        // "BRAND" falls through to "FEATURED", so both give 1004. "NORMAL PRODUCTS" keeps the
        // starting 1001, as any unlisted type does through default, and a null type throws
        // NullPointerException from the string switch.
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
        return visibleCount;
    }
}
