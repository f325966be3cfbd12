/*
 * Binds one order line in the order detail list: name, total price, quantity, image, status text,
 * a status widget, optional tracking text and an action button. poplulate stores the item so that
 * the button's onClick can later choose between returning the item and cancelling it. Taps on the
 * name go to the listener with a SKU id taken from the item's URL.
 */
package com.valrotia.store.ui.viewholder.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.order.OrderDetailsList;
import com.valrotia.store.ui.callback.OrderItemClickListener;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.widget.order.OrderStatusWidget;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

public class OrderHistoryItemDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView textName, textPrice, textQuantity, textTrack;
    private final ImageView imageView;
    private final TextView currentStatus;
    private final OrderStatusWidget orderStatus;
    private final OrderItemClickListener listener;
    /**
     * Set by poplulate and used by onClick, so a button tap before the first bind would
     * dereference null.
     */
    private OrderDetailsList item;
    private final Button btnItemACtion;

    public OrderHistoryItemDetailViewHolder(View rootView, OrderItemClickListener listener) {
        super(rootView);
        this.listener = listener;
        textName = (TextView) rootView.findViewById(R.id.list_item_name);
        textPrice = (TextView) rootView.findViewById(R.id.item_price);
        textQuantity = (TextView) rootView.findViewById(R.id.item_quantity);
        imageView = (ImageView) rootView.findViewById(R.id.imageCategory);
        currentStatus = (TextView) rootView.findViewById(R.id.current_status);
        orderStatus = (OrderStatusWidget) rootView.findViewById(R.id.order_status);
        btnItemACtion = (Button) rootView.findViewById(R.id.btn_item_action);
        textTrack = (TextView) rootView.findViewById(R.id.txt_track);

        btnItemACtion.setOnClickListener(this);
    }

    public void poplulate(final OrderDetailsList item) {
        this.item = item;
        textName.setText(item.getSkuname());
        // A new listener is attached on every bind and captures the final item parameter, so each
        // tap reports the item most recently bound.
        textName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemClick(Constants.getSkuId(item.getSkuurl()));
            }
        });
        textPrice.setText("Price : ₦" + item.getTotalprice());
        textQuantity.setText("Quantity : " + item.getQuantity());
        // productListPageConfigModel sets the image size here, the same setting the compact order
        // row uses.
        ComponentConfigModel configValue = PreferenceUtils.getImageConfiguration().productListPageConfigModel;
        ImageLoaderUtils.formatUrlDouble(imageView, item.getSkuimage(), configValue, false);

        currentStatus.setText(item.getOrderstatus());
        // The widget gets both the current code and the previous status, so it can draw progress
        // and not only the current state.
        orderStatus.setOrderState(item.getCode(), item.getPreviousstatus());

        // The button and the track text are hidden first and shown only when their conditions
        // hold, so a reused row shows no stale button or text.
        btnItemACtion.setVisibility(View.GONE);
        // The button appears only when the code is not 11, the item is cancelable and the user is
        // logged in; its label is always "Cancel Item".
        if (item.getCode() != 11 && item.isCancelable() && PreferenceUtils.isLogin()) {
            btnItemACtion.setVisibility(View.VISIBLE);
            btnItemACtion.setText("Cancel Item");
        }

        textTrack.setVisibility(View.GONE);
        if (item.getTracktext() != null) {
            textTrack.setVisibility(View.VISIBLE);
            textTrack.setText((item.getTracktext()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_item_action:
                // A code of 11 sends the item's suborder items to returnItem. Otherwise a
                // cancelable item goes to cancelItem, and a tap on any other item does nothing.
                if (item.getCode() == 11)
                    listener.returnItem(item.getSuborderitems());
                else if (item.isCancelable())
                    listener.cancelItem(item);

                break;
        }
    }
}
