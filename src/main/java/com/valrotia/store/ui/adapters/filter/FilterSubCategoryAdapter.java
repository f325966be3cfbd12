/*
 * Supplies the two row layouts for the category filter list: FilterSubCategoryBaseAdapter uses the
 * leaf layout for Pivot child rows (type 1) and the other layout for category rows (type 0), and
 * both kinds of row are held by FilterSubCategoryViewHolder.
 */
package com.valrotia.store.ui.adapters.filter;

import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.search.products.CategoriesProduct;
import com.valrotia.store.ui.adapters.ViewHolderWithSetter;
import com.valrotia.store.ui.callback.CategoryClickListener;
import com.valrotia.store.ui.viewholder.FilterSubCategoryViewHolder;

import java.util.List;

public class FilterSubCategoryAdapter extends FilterSubCategoryBaseAdapter {


    public FilterSubCategoryAdapter(List<CategoriesProduct> data, CategoryClickListener catListener) {
        super(data, catListener);
    }

    @Override
    public ViewHolderWithSetter getSecondLevelViewHolder(ViewGroup parent) {
        final View childView = View.inflate(parent.getContext(), R.layout.left_facets_view_item_leaf, null);
        return new FilterSubCategoryViewHolder(childView);
    }

    @Override
    public ViewHolderWithSetter getTopLevelViewHolder(ViewGroup parent) {
        return new FilterSubCategoryViewHolder(View.inflate(parent.getContext(), R.layout.left_facets_view_item, null));
    }
}
