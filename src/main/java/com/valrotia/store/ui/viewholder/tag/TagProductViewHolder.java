/*
 * Holds the image, name and price views of one tagged-product grid cell, found by id once in the
 * constructor so whoever binds the cell can set them through the public fields without repeated
 * lookups.
 */
package com.valrotia.store.ui.viewholder.tag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.ui.viewholder.home.BaseViewHolder;

public class TagProductViewHolder extends BaseViewHolder {
    public TextView tagNameTextView;
    public TextView tagPriceTextView;
    public ImageView itemImageView;

    public TagProductViewHolder(final View gridView) {
        super(gridView);
        itemImageView = (ImageView) gridView.findViewById(R.id.image_tag_product_recycler);
        tagNameTextView = (TextView) gridView.findViewById(R.id.txt_tag_product_name);
        tagPriceTextView = (TextView) gridView.findViewById(R.id.txt_tag_product_price);
    }
}
