/*
 * View-more row that adds nothing beyond the inherited tap handling.
 */
package com.valrotia.store.ui.viewholder.home;

import android.view.View;

public class ViewMoreViewHolder extends BaseViewHolder {

    public ViewMoreViewHolder(View v) {
        super(v);
    }

}
