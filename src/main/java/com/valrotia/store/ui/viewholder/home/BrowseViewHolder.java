/*
 * Home-screen browse tile that looks up its image and name views by numeric resource id once, at
 * construction, for the adapter to fill.
 */
package com.valrotia.store.ui.viewholder.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BrowseViewHolder extends BaseViewHolder {
    public TextView nameTextView;
    public ImageView browseImageView;

    public BrowseViewHolder(View v) {
        super(v);
        browseImageView = (ImageView) v.findViewById(2131689935);
        nameTextView = (TextView) v.findViewById(2131689936);
    }
}
