/*
 * Exposes the views of one notification row and reports taps on it. The adapter fills the public
 * views directly and sets a click listener. Taps on the tracking button and on the row layout both
 * reach onClick, which turns them into a position and a Clicked kind.
 */
package com.valrotia.store.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView titleTextView;
    public TextView timeTextView;
    public TextView descriptionTextView;
    public TextView orderIdTextView;
    public TextView orderQuantityTextView;
    public ImageView itemImageView;
    public View image_new;
    public TextView buttonTextView;

    /**
     * Optional; with none set, taps are ignored.
     */
    private NotificationClickListener clickListener;


    public NotificationViewHolder(View v) {
        super(v);
        itemImageView = (ImageView) v.findViewById(R.id.imageview_item);
        titleTextView = (TextView) v.findViewById(R.id.textview_title);
        timeTextView = (TextView) v.findViewById(R.id.textview_time);
        orderIdTextView = (TextView) v.findViewById(R.id.textview_order_id);
        orderQuantityTextView = (TextView) v.findViewById(R.id.textview_qty);
        descriptionTextView = (TextView) v.findViewById(R.id.textview_description);
        buttonTextView = (TextView) v.findViewById(R.id.button_tracking);
        image_new = (View) v.findViewById(R.id.image_new);

        // Only these two views are wired, so only they can produce the two Clicked kinds.
        buttonTextView.setOnClickListener(this);
        v.findViewById(R.id.layout_notification_item).setOnClickListener(this);
    }

    public void setClickListener(NotificationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            if (v.getId() == R.id.button_tracking) {
                // The position comes from the adapter at tap time, and RecyclerView can report
                // NO_POSITION (-1) while a layout update is pending, so the listener should expect
                // it.
                clickListener.onClick(v, getAdapterPosition(), Clicked.ACTION_BUTTON);
            } else {
                // Every id other than the tracking button, which here means the row layout, counts
                // as a row tap.
                clickListener.onClick(v, getAdapterPosition(), Clicked.ACTION_ROW);
            }
        }
    }

    public enum Clicked {
        ACTION_ROW, ACTION_BUTTON
    }

    public interface NotificationClickListener {
        void onClick(View v, int position, Clicked clicked);
    }

}
