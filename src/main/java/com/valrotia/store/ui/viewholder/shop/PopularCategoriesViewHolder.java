/*
 * Shop row holder for a PopularCategoryList; bindData forwards the component model and click
 * listener unchanged to the list's setCategories.
 */
package com.valrotia.store.ui.viewholder.shop;

import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.widget.shop.HeaderListClickListener;
import com.valrotia.store.ui.widget.shop.popularcategory.PopularCategoryList;

public class PopularCategoriesViewHolder extends BaseShopViewHolder {

    /**
     * The itemView, kept with its concrete type so setCategories is reachable without casting.
     */
    private final PopularCategoryList view;

    public PopularCategoriesViewHolder(PopularCategoryList itemView) {
        super(itemView);
        view = itemView;
    }

    @Override
    public void bindData(ComponentDetailModel componentDetailModel, HeaderListClickListener headerListClickListener) {
        view.setCategories(componentDetailModel, headerListClickListener);
    }
}
