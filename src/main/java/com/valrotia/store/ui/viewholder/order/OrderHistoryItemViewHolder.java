/*
 * Binds a compact order-history row showing the item name, its image and the current order status
 * text. A tap on the name sends the listener the SKU id that Constants.getSkuId takes from the
 * item's URL. No state is kept between binds apart from the views.
 */
package com.valrotia.store.ui.viewholder.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.order.OrderDetailsList;
import com.valrotia.store.ui.callback.OrderItemClickListener;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

public class OrderHistoryItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView textName;
    private final ImageView imageView;
    private final TextView currentStatus;
    private final OrderItemClickListener listener;

    public OrderHistoryItemViewHolder(View rootView, OrderItemClickListener listener) {
        super(rootView);
        this.listener = listener;
        textName = (TextView) rootView.findViewById(R.id.list_item_name);
        imageView = (ImageView) rootView.findViewById(R.id.imageCategory);
        currentStatus = (TextView) rootView.findViewById(R.id.current_status);
    }

    /**
     * Needs the image configuration to be stored already, because productListPageConfigModel is
     * read from it without a null check.
     */
    public void poplulate(final OrderDetailsList item) {
        textName.setText(item.getSkuname());
        // The click listener is replaced on every bind, and the final item parameter it captures
        // keeps the tap tied to this row's current data.
        textName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(Constants.getSkuId(item.getSkuurl()));
            }
        });
        ComponentConfigModel configValue = PreferenceUtils.getImageConfiguration().productListPageConfigModel;
        ImageLoaderUtils.formatUrlDouble(imageView, item.getSkuimage(), configValue, false);
        currentStatus.setText(item.getOrderstatus());
    }

}
