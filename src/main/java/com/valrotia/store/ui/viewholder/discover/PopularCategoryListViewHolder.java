/*
 * Wraps a PopularCategoryList as a discover row; product category models are handed to the list
 * along with the header click listener.
 */
package com.valrotia.store.ui.viewholder.discover;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;
import com.valrotia.store.network.volley.model.discover.productcategory.ProductCategoryModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.searchpage.popularcategory.PopularCategoryList;

public class PopularCategoryListViewHolder extends BaseDiscoverViewHolder {

    private final PopularCategoryList view;

    public PopularCategoryListViewHolder(PopularCategoryList view) {
        super(view);
        this.view = view;
    }

    @Override
    public void bindData(BaseLayoutDetailModel model, BusinessWidgetClickListener headerClickListener) {
        // Non-matching models, including null, are skipped, so the list keeps any categories bound
        // to this recycled holder earlier.
        if (model instanceof ProductCategoryModel) {
            view.setCategories((ProductCategoryModel) model, headerClickListener);
        }
    }
}
