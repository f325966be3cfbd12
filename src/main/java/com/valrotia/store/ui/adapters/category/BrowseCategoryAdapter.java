/*
 * Shows category groups as a vertical list in which each row has a title above a nested two-column
 * grid of that group's items. replaceAll loads the data, and onBindViewHolder gives each row a new
 * BrowseCategoryItemGridAdapter. A click on a grid item is forwarded to OnBrowseCategoryAdapter as
 * a pair of positions, the group and the item within it. getTextToShowInBubble supplies the group
 * name for the fast scroller's bubble.
 */
package com.valrotia.store.ui.adapters.category;

import android.content.Context;
import android.support.design.R;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.network.volley.model.categorylist.CategoryItemModel;
import com.valrotia.store.ui.widget.RecyclerViewFastScroller;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;

public class BrowseCategoryAdapter extends RecyclerView.Adapter<BrowseCategoryAdapter.BrowseCategoryViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {

    private ArrayList<CategoryItemModel> items = new ArrayList<>();
    private Context context;
    private OnBrowseCategoryAdapter listener;

    public BrowseCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setBrowseCategoryAdapter(OnBrowseCategoryAdapter listener) {
        this.listener = listener;
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // Returns null when there are no items or the position is past the end. Example: with 3
        // items, pos 3 gives null.
        return !StringUtils.isNullOrEmpty(items) && pos < items.size() ? items.get(pos).getName() : null;
    }

    @Override
    public BrowseCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(2130968724, parent, false);

        return new BrowseCategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BrowseCategoryViewHolder holder, final int position) {

        CategoryItemModel listItem = items.get(position);
        holder.tvTitle.setText(listItem.getName());
        // A new grid adapter is made on every bind, so a recycled row never keeps the previous
        // group's items or click callback.
        BrowseCategoryItemGridAdapter categoryItemGridAdapter = new BrowseCategoryItemGridAdapter(context, listItem.getValues());
        categoryItemGridAdapter.setOnBrowseCategoryItemClickListener(new BrowseCategoryItemGridAdapter.OnBrowseCategoryItemClickListener() {
            @Override
            public void onClick(int pos) {
                if (listener != null) {
                    listener.onClick(position, pos);
                }
            }
        });
        holder.rvMainList.setAdapter(categoryItemGridAdapter);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The entries are copied into the adapter's own list, and no change notification is sent.
     */
    public void replaceAll(ArrayList<CategoryItemModel> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public CategoryItemModel get(int position) {
        return items.get(position);
    }

    /**
     * Returns a copy, so changes the caller makes do not affect the adapter's list.
     */
    public ArrayList<CategoryItemModel> get() {
        return new ArrayList<>(items);
    }


    public class BrowseCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public RecyclerView rvMainList;

        public BrowseCategoryViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.title);
            rvMainList = (RecyclerView) view.findViewById(2131689938);
            // A two-column grid with auto-measure lets the nested list size itself to its content
            // inside the outer row.
            GridLayoutManager glmView = new GridLayoutManager(context, 2);
            glmView.setAutoMeasureEnabled(true);
            rvMainList.setLayoutManager(glmView);
        }
    }

    public interface OnBrowseCategoryAdapter {
        void onClick(int categoryPosition, int itemPosition);
    }
}
