/*
 * Shows one cart line and turns taps on its name, remove control and quantity arrows into calls on
 * a CartItemClickListener. The constructor finds the child views and registers this holder as
 * their click handler. populate stores the current Cartitemlist and fills the views, and onClick
 * reports against that stored item. Because the holder is reused for other rows, populate must run
 * before any tap is handled and again whenever the row changes.
 */
package com.valrotia.store.ui.viewholder.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.checkout.Cartitemlist;
import com.valrotia.store.ui.callback.CartItemClickListener;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

/**
 * The use of this class is to hold data of cart's items/products.
 */
public class CartItemViewHolder extends CartBaseViewHolder implements View.OnClickListener {

    private ImageView imageView;
    private TextView textExtraInfo;
    private LinearLayout layoutExtraInfo;
    private TextView textName;
    private TextView textDeliveryTime;
    private TextView textPrice;
    private TextView textQuantity;

    private CartItemClickListener listener;
    /**
     * Item from the latest populate call; onClick reads it, so it stays null until populate has
     * run.
     */
    private Cartitemlist cartitemlist;

    public CartItemViewHolder(View itemView, CartItemClickListener listener) {
        super(itemView);

        imageView = (ImageView) itemView.findViewById(R.id.image_product);
        textExtraInfo = (TextView) itemView.findViewById(R.id.text_extra_info);
        layoutExtraInfo = (LinearLayout) itemView.findViewById(R.id.layout_extra_info);
        textName = (TextView) itemView.findViewById(R.id.text_product_name);
        textDeliveryTime = (TextView) itemView.findViewById(R.id.text_product_delivery);
        textPrice = (TextView) itemView.findViewById(R.id.text_product_price);
        textQuantity = (TextView) itemView.findViewById(R.id.text_quantity);

        this.listener = listener;

        textName.setOnClickListener(this);
        itemView.findViewById(R.id.text_product_remove).setOnClickListener(this);
        itemView.findViewById(R.id.image_less).setOnClickListener(this);
        itemView.findViewById(R.id.image_more).setOnClickListener(this);
    }

    public void populate(Cartitemlist cartitemlist) {
        this.cartitemlist = cartitemlist;

        // Cart images use the product list page image settings read from stored preferences.
        ComponentConfigModel model = PreferenceUtils.getImageConfiguration().productListPageConfigModel;
        ImageLoaderUtils.formatUrlDouble(imageView, cartitemlist.getSkuimage(), model, false);
        textDeliveryTime.setText("Delivered in " + cartitemlist.getSla());
        textName.setText(cartitemlist.getSkuname());
        textPrice.setText("Price : ₦" + cartitemlist.getFormattotalprice());
        textQuantity.setText("" + cartitemlist.getQuantity());

        // Both branches set visibility because a reused holder may still show the message of a
        // previous item.
        if (!StringUtils.isNullOrEmpty(cartitemlist.getItemmessage())) {
            layoutExtraInfo.setVisibility(View.VISIBLE);
            textExtraInfo.setText(cartitemlist.getItemmessage());
        } else {
            layoutExtraInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_product_remove:
                listener.removeItem(cartitemlist);
                break;
            case R.id.text_product_name:
                listener.itemClick(cartitemlist);
                break;
            case R.id.image_less: {
                // The holder never changes the shown quantity itself and only asks the listener. A
                // quantity of 1 gives 0 here, so the tap is ignored without feedback.
                int update = cartitemlist.getQuantity() - 1;
                if (update > 0) {
                    listener.updateQuantity(cartitemlist, (update));
                }
                break;
            }
            case R.id.image_more: {
                // With a quantity of 5 and a maximum of 5 the request would be 6, so the listener
                // is not called and a short toast is shown instead; a quantity of 4 would go
                // through as 5.
                int update = cartitemlist.getQuantity() + 1;
                if (update <= cartitemlist.getMaxquantity()) {
                    listener.updateQuantity(cartitemlist, (update));
                } else {
                    Toast.makeText(itemView.getContext(), "Maximum quantity limit reach.", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
