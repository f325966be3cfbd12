/*
 * Shop row holder for a HeaderListLayout; bindData forwards the component model and click listener
 * unchanged to the layout's setItems.
 */
package com.valrotia.store.ui.viewholder.shop;

import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.widget.shop.HeaderListClickListener;
import com.valrotia.store.ui.widget.shop.headerlist.HeaderListLayout;

public class HeaderListViewHolder extends BaseShopViewHolder{

    /**
     * Same object as itemView, held with its concrete type so bindData can reach setItems
     * directly.
     */
    private final HeaderListLayout view;

    public HeaderListViewHolder(HeaderListLayout itemView) {
        super(itemView);
        view = itemView;
    }

    @Override
    public void bindData(ComponentDetailModel componentDetailModel, HeaderListClickListener headerListClickListener) {
        view.setItems(componentDetailModel, headerListClickListener);
    }
}
