/*
 * Base for home-screen rows: taps on an optional layout_content child go to a ClickListener
 * together with the row's adapter position.
 */
package com.valrotia.store.ui.viewholder.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrotia.store.R;
import com.valrotia.store.ui.widget.shop.ClickListener;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ClickListener clickListener;
    private int position;

    public BaseViewHolder(View itemView) {
        super(itemView);

        final View layout_content = itemView.findViewById(R.id.layout_content);
        // Without that child, no click is ever reported.
        if (layout_content != null) {
            layout_content.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // getAdapterPosition returns -1 while the adapter is updating; the last valid position
            // is then reused, or 0 if none was ever recorded.
            if (getAdapterPosition() > -1) {
                position = getAdapterPosition();
            }
            clickListener.onClick(view, position);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
