/*
 * Home-screen header row that caches its category image and name views once, so the adapter can
 * set them without repeated lookups.
 */
package com.valrotia.store.ui.viewholder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;

public class HeaderViewHolder extends BaseViewHolder {
    public TextView nameTextView;
    public ImageView categoryImageView;

    public HeaderViewHolder(View v) {
        super(v);
        categoryImageView = (ImageView) v.findViewById(R.id.imageView_category);
        nameTextView = (TextView) v.findViewById(2131689940);
    }
}
