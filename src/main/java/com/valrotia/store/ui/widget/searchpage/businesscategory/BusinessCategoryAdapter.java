/*
 * Lists the names of a category's sub-categories as RecyclerView rows, capped at ten, and forwards
 * a tapped row's SubCategory to the click listener. updateResult only swaps the model, so the
 * caller has to notify the adapter afterward for the rows to refresh.
 */
package com.valrotia.store.ui.widget.searchpage.businesscategory;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.businesscategory.BusinessCategoriesSubComponentValueModel;
import com.valrotia.store.network.volley.model.discover.businesscategory.SubCategory;

public class BusinessCategoryAdapter extends RecyclerView.Adapter<BusinessCategoryAdapter.MyViewHolder> {

    private BusinessCategoriesSubComponentValueModel model;

    BusinessCategoryClickListener categoryClickListener;

    public BusinessCategoryAdapter(BusinessCategoriesSubComponentValueModel model,
                                   BusinessCategoryClickListener categoryClickListener) {
        this.model = model;
        this.categoryClickListener = categoryClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_popular_business_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.populateItem(model.sub_categories.get(position));
    }

    @Override
    public int getItemCount() {
        // Caps the row count at ten. For example, 14 sub-categories give 10 rows and 3 give 3, and
        // entries past the tenth are never bound.
        return model.sub_categories.size() <= 10 ? model.sub_categories.size() : 10;
    }

    public void updateResult(BusinessCategoriesSubComponentValueModel model) {
        this.model = model;
    }

    /**
     * MyViewHolder is an inner class so it can reach the adapter's categoryClickListener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_text);
        }

        public void populateItem(final SubCategory subCategory) {
            // The click listener is replaced on every bind, so a recycled row reports the
            // sub-category it shows now, not the one it first held.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    categoryClickListener.onCategoryClick(subCategory);
                }
            });

            textView.setText(subCategory.CategoryName);
        }
    }

    public interface BusinessCategoryClickListener {
        void onCategoryClick(SubCategory model);
    }
}
