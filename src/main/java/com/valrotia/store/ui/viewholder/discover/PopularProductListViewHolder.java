/*
 * Wraps a PopularProductList as a discover row and feeds it PopularProductModel data plus the
 * header click listener.
 */
package com.valrotia.store.ui.viewholder.discover;

import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;
import com.valrotia.store.network.volley.model.discover.popularproduct.PopularProductModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.searchpage.popularproduct.PopularProductList;

public class PopularProductListViewHolder extends BaseDiscoverViewHolder {

    private final PopularProductList view;

    public PopularProductListViewHolder(PopularProductList view) {
        super(view);
        this.view = view;
    }

    @Override
    public void bindData(BaseLayoutDetailModel model, BusinessWidgetClickListener headerClickListener) {
        // The instanceof test keeps the cast from throwing; other models leave the product list as
        // it was previously bound.
        if (model instanceof PopularProductModel) {
            view.setProducts((PopularProductModel) model, headerClickListener);
        }
    }
}
