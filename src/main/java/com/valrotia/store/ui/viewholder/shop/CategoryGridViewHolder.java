/*
 * Shop row holder whose item view is a CategoryGridList; bindData hands the component model and
 * click listener unchanged to that view's setCategories.
 */
package com.valrotia.store.ui.viewholder.shop;

import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.widget.shop.HeaderListClickListener;
import com.valrotia.store.ui.widget.shop.categorygrid.CategoryGridList;

public class CategoryGridViewHolder extends BaseShopViewHolder {

    /**
     * Same object as itemView, kept with its concrete type so binding needs no cast.
     */
    private final CategoryGridList view;

    public CategoryGridViewHolder(CategoryGridList itemView) {
        super(itemView);
        view = itemView;
    }

    @Override
    public void bindData(ComponentDetailModel componentDetailModel, HeaderListClickListener headerListClickListener) {
        view.setCategories(componentDetailModel, headerListClickListener);
    }
}
