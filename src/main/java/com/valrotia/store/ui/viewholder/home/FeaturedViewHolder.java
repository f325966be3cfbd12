/*
 * Home-screen featured-item tile that caches its image, name, discount and cost views at
 * construction. The adapter then sets them directly through the public fields, and taps go through
 * the inherited click handling.
 */
package com.valrotia.store.ui.viewholder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;

public class FeaturedViewHolder extends BaseViewHolder {
    public TextView nameTextView;
    public TextView discountTextView;
    public TextView costTextView;
    public ImageView itemImageView;


    public FeaturedViewHolder(View v) {
        super(v);
        itemImageView = (ImageView) v.findViewById(2131689931);
        nameTextView = (TextView) v.findViewById(2131689932);
        discountTextView = (TextView) v.findViewById(R.id.textView_tile_discount);
        costTextView = (TextView) v.findViewById(R.id.textView_tile_cost);
    }
}
