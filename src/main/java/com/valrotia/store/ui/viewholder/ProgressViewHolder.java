/*
 * Holds the row used for a loading indicator in a list, keeping its root view.
 */
package com.valrotia.store.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ProgressViewHolder extends RecyclerView.ViewHolder {
    protected View mRootView;


    public ProgressViewHolder(View view) {
        super(view);
        mRootView = view;
    }
}
