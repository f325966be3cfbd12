/*
 * Home-screen product row that caches its image, name, price and discount views in public fields
 * for the adapter to fill.
 */
package com.valrotia.store.ui.viewholder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;

public class NormalItemViewHolder extends BaseViewHolder {

    public ImageView image_product; // Product image
    public TextView text_name; // Product Name
    public TextView text_selling_price; // Product Selling Price
    public TextView text_market_price; // Product Market Price
    public TextView text_dis_percentage; // Product Discount Percentage

    public NormalItemViewHolder(View v) {
        super(v);

        // Each lookup yields null if the inflated layout lacks that id, and the adapter would then
        // fail when it writes to that field.
        image_product = (ImageView) v.findViewById(R.id.image_product);
        text_name = (TextView) v.findViewById(R.id.text_name);
        text_selling_price = (TextView) v.findViewById(R.id.text_selling_price);
        text_market_price = (TextView) v.findViewById(R.id.text_market_price);

        text_dis_percentage = (TextView) v.findViewById(R.id.text_dis_percentage);

    }


}
