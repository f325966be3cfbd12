/*
 * Shows category names with their item totals and filters them by a case-insensitive substring.
 * The displayed list is the one passed to the constructor and is changed in place. While a filter
 * is active, startFilter keeps a snapshot of the full list in original and rebuilds the displayed
 * list from it for each query. It restores the full list when the query is emptied. Taps go from
 * the ViewHolder to the adapter-level listener, along with the adapter itself.
 */
package com.valrotia.store.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.categorylist.BrowseCategoryModel;

import java.util.ArrayList;

public class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.ViewHolder> {

    private ArrayList<BrowseCategoryModel> categories;
    private OnSearchCategoryClickListener listener;
    private ArrayList<BrowseCategoryModel> original;

    public SearchCategoryAdapter(ArrayList<BrowseCategoryModel> categories) {
        this.categories = categories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_category_owner, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        BrowseCategoryModel model = categories.get(position);
        // The name and the appended total are parsed together as HTML, with the total in
        // parentheses inside a blue font tag, so markup in a category name is rendered rather than
        // shown as text.
        holder.nameTextView.setText(Html.fromHtml(model.getCategoryName() + " <font color = '#00ADEB'>(" + model.getTotal() + ")</font>"));
        holder.setOnViewHolderClick(new ViewHolder.OnViewHolderClick() {
            @Override
            public void onClick(int position) {
                if (listener != null)
                    listener.onClick(SearchCategoryAdapter.this, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Clears and refills the list received in the constructor, so the caller's list changes too;
     * nothing is notified here.
     */
    public void replaceAll(ArrayList<BrowseCategoryModel> businesses) {

        categories.clear();
        categories.addAll(businesses);
    }

    public BrowseCategoryModel get(int position) {
        return categories.get(position);
    }

    public void setOnSuggestedBusinessClickListener(OnSearchCategoryClickListener listener) {
        this.listener = listener;
    }

    private void setFilter(ArrayList<BrowseCategoryModel> leads) {
        replaceAll(leads);
        notifyDataSetChanged();
    }

    public void startFilter(String constraint) {

        // The snapshot is taken only when none exists, so each later query filters the full list
        // and not the previous result.
        if (original == null) {
            int size = categories.size();
            original = new ArrayList<>(size);
            copy(categories, original);
        }

        ArrayList<BrowseCategoryModel> leads;
        if (!TextUtils.isEmpty(constraint)) {

            leads = getFilteredList(original, constraint);

        } else {
            // An empty query restores the snapshot and discards it, so the next query snapshots
            // whatever is displayed then.
            leads = new ArrayList<>();
            copy(original, leads);
            original = null;
        }

        setFilter(leads);

    }

    public ArrayList<BrowseCategoryModel> getFilteredList(ArrayList<BrowseCategoryModel> owners, String query) {
        ArrayList<BrowseCategoryModel> filteredList = new ArrayList<>();
        for (BrowseCategoryModel model : owners) {

            // Both sides are lowercased with the default locale; for example query "sho" matches
            // "Shoes".
            String name = model.getCategoryName().toLowerCase();

            if (name.contains(query.toLowerCase())) {
                filteredList.add(model);
            }
        }
        return filteredList;
    }

    private <T> void copy(ArrayList<T> leads, ArrayList<T> categories) {

        for (T model : leads)
            categories.add(model);
    }

    public interface OnSearchCategoryClickListener {

        void onClick(SearchCategoryAdapter adapter, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameTextView;
        OnViewHolderClick listener;


        public ViewHolder(View itemView) {

            super(itemView);
            itemView.setOnClickListener(this);

            nameTextView = (TextView) itemView.findViewById(R.id.categoryTextView);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the current position and can be RecyclerView.NO_POSITION
            // while an update is pending.
            if (listener != null)
                listener.onClick(getAdapterPosition());
        }

        public void setOnViewHolderClick(OnViewHolderClick listener) {
            this.listener = listener;
        }

        public interface OnViewHolderClick {
            void onClick(int position);
        }
    }
}
