/*
 * Base holder for rows bound through setItem. Subclasses must implement the one-argument setItem;
 * the other setItem and setExpandCollapseState do nothing by default, and setExpandOnClickListener
 * wires the whole row.
 */
package com.valrotia.store.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ViewHolderWithSetter<K> extends RecyclerView.ViewHolder {

    public ViewHolderWithSetter(View itemView) {
        super(itemView);
    }

    public void setItem(K item, boolean attachClickListener) {

    }

    public abstract void setItem(K item);

    public void setExpandCollapseState(int expandState) {

    }

    public void setExpandOnClickListener(View.OnClickListener onClickListener) {

        itemView.setOnClickListener(onClickListener);
    }
}
