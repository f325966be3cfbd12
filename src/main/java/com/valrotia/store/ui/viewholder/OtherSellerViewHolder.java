/*
 * Shows one alternative seller for an item, with name, delivery time, price, store icon and a
 * select button. populate reads a Supplier and hands the tap back through the given listener. The
 * store icon URL is built from image and visual settings kept in preferences.
 */
package com.valrotia.store.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.callback.OtherSellerSelectListener;
import com.valrotia.store.enums.ITEM_STATUS;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.network.volley.model.itemdetail.Supplier;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.VisualConfigModel;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

public class OtherSellerViewHolder extends RecyclerView.ViewHolder {

    private final TextView textSellerName;
    private final TextView textSellerDeliveryTime;
    private final TextView textPrice;
    private final ImageView imageItem;
    private final Button btnSelectSeller;


    public OtherSellerViewHolder(View itemView) {
        super(itemView);
        textSellerName = (TextView) itemView.findViewById(R.id.text_seller_name);
        textSellerDeliveryTime = (TextView) itemView.findViewById(R.id.text_seller_delivery_time);
        textPrice = (TextView) itemView.findViewById(R.id.text_promo_rate);
        btnSelectSeller = (Button) itemView.findViewById(R.id.btn_select_seller);
        imageItem = (ImageView) itemView.findViewById(R.id.store);
    }

    public void populate(final Supplier supplier, final OtherSellerSelectListener sellerSelectListener) {

        // A null or empty business name leaves the text view's current contents untouched.
        if (supplier.getBusinessName() != null && supplier.getBusinessName().length() > 0) {
            textSellerName.setText(supplier.getBusinessName());
        }

        // An empty or null SLA clears the text, unlike the name, so a recycled row does not show
        // another seller's delivery time.
        if (supplier.getSla() != null && supplier.getSla().length() > 0) {
            textSellerDeliveryTime.setText("Delivered By " + supplier.getSla());
        } else {
            textSellerDeliveryTime.setText("");
        }

        // The price is hidden first and shown again only for an in-stock supplier with a non-empty
        // selling price, so out-of-stock rows never keep a stale price.
        textPrice.setVisibility(View.GONE);
        if (supplier.getStatus() == ITEM_STATUS.INSTOCK.getValue()
                && !StringUtils.isNullOrEmpty(supplier.getSellingPrice())) {
            // The label joins a fixed prefix, a currency sign and the raw selling price string,
            // without any formatting.
            textPrice.setText("Price : " + "\u20A6" + supplier.getSellingPrice());
            textPrice.setVisibility(View.VISIBLE);
        }

        displayStoreIcon(supplier.getSupurl(), imageItem);

        // The active supplier gets an INVISIBLE button, which keeps its layout space. Any other
        // supplier gets a visible button whose tap passes that supplier to the listener.
        if (supplier.isActive()) {
            btnSelectSeller.setVisibility(View.INVISIBLE);

        } else {
            btnSelectSeller.setVisibility(View.VISIBLE);
            btnSelectSeller.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sellerSelectListener.onSelectSeller(supplier);
                }
            });
        }

    }

    /**
     * Uses the storeIcon image settings together with the visual settings to pick height, quality
     * and width for the current conditions, then loads the resulting CDN URL into the view.
     */
    void displayStoreIcon(String url, ImageView view) {
        VisualConfigModel visualConfig = PreferenceUtils.getVisualConfiguration();
        ComponentConfigModel imageConfig = PreferenceUtils.getImageConfiguration().storeIcon;

        ConfigValue configValue = ImageLoaderUtils.getConfigValue(imageConfig, visualConfig);
        // The arguments go in the order url, height, quality, width, so the placeholders in the
        // format pattern must follow that order.
        String imageURL = String.format(NetworkConstants.STORE_CDN_IMAGE_URL, url,
                configValue.getHeight(), configValue.getQuality(), configValue.getWidth());
        ImageLoaderUtils.loadImage(imageURL, view, ImageLoaderUtils.DisplayOption.DEFAULT);
    }

}
