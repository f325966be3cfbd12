/*
 * Shop row holder for a ShopAnnouncementView; bindData forwards the component model and click
 * listener unchanged to setAnnouncementData on that view.
 */
package com.valrotia.store.ui.viewholder.shop;

import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.widget.shop.HeaderListClickListener;
import com.valrotia.store.ui.widget.shop.announcement.ShopAnnouncementView;

public class ShopAnnouncementViewHolder extends BaseShopViewHolder {

    /**
     * Same object as itemView, stored with its concrete type so binding needs no cast on each
     * call.
     */
    private final ShopAnnouncementView view;

    public ShopAnnouncementViewHolder(ShopAnnouncementView itemView) {
        super(itemView);
        view = itemView;
    }

    @Override
    public void bindData(ComponentDetailModel componentDetailModel, HeaderListClickListener headerListClickListener) {
        view.setAnnouncementData(componentDetailModel, headerListClickListener);
    }
}
