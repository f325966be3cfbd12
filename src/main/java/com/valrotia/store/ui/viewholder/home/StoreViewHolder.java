/*
 * Home-screen store tile that caches its image, name and explore-label views at construction and
 * exposes them for the adapter to fill; taps use the inherited click routing.
 */
package com.valrotia.store.ui.viewholder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;

public class StoreViewHolder extends BaseViewHolder {
    public TextView nameTextView;
    public TextView exploreTextView;
    public ImageView storeImageView;

    public StoreViewHolder(View v) {
        super(v);
        storeImageView = (ImageView) v.findViewById(2131689980);
        nameTextView = (TextView) v.findViewById(2131689981);
        exploreTextView = (TextView) v.findViewById(R.id.textView_tile_explore);
    }
}
