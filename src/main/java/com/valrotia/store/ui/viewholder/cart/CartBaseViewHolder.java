package com.valrotia.store.ui.viewholder.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * CartBaseViewHolder is the base class for all cart item view holders.
 */

public class CartBaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Adds nothing to RecyclerView.ViewHolder and gives cart rows one shared type.
     */
    public CartBaseViewHolder(View itemView) {
        super(itemView);
    }
}
