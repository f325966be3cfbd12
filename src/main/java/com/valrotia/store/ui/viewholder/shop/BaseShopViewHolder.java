/*
 * Abstract base for shop screen row holders: each subclass fills its own custom item view from a
 * ComponentDetailModel and routes taps to a HeaderListClickListener through bindData.
 */
package com.valrotia.store.ui.viewholder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.widget.shop.HeaderListClickListener;

public abstract class BaseShopViewHolder extends RecyclerView.ViewHolder {

    public BaseShopViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(ComponentDetailModel componentDetailModel, HeaderListClickListener headerListClickListener);
}
