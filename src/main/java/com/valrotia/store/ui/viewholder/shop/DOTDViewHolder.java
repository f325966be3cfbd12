/*
 * Shop row holder for a DOTDLayout item view; bindData passes the component model and click
 * listener unchanged to the layout's setItems.
 */
package com.valrotia.store.ui.viewholder.shop;

import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.widget.shop.HeaderListClickListener;
import com.valrotia.store.ui.widget.shop.dotd.DOTDLayout;

public class DOTDViewHolder extends BaseShopViewHolder {

    /**
     * The itemView itself, typed as DOTDLayout so setItems can be called without a cast.
     */
    private final DOTDLayout view;

    public DOTDViewHolder(DOTDLayout itemView) {
        super(itemView);
        view = itemView;
    }

    @Override
    public void bindData(ComponentDetailModel componentDetailModel, HeaderListClickListener headerListClickListener) {
        view.setItems(componentDetailModel, headerListClickListener);
    }
}
