/*
 * Reads an order id typed into a text field and passes it to the listener when the track button is
 * tapped. Input that is empty after trimming shows an inline error on the field and makes no
 * listener call.
 */
package com.valrotia.store.ui.viewholder.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.valrotia.store.R;
import com.valrotia.store.ui.callback.OrderItemClickListener;

public class OrderHistoryTrackOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final EditText orderNo;
    private final OrderItemClickListener listener;

    public OrderHistoryTrackOrderViewHolder(View rootView, OrderItemClickListener listener) {
        super(rootView);
        this.listener = listener;
        orderNo = (EditText) rootView.findViewById(R.id.et_order_id);
        rootView.findViewById(R.id.btn_track_order).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_track_order:
                // Trimming first means whitespace-only input such as "   " has length 0 and is
                // rejected, while " 123 " is sent as "123".
                String id = orderNo.getText().toString().trim();
                if (id.length() < 1)
                    orderNo.setError("Invalid Order ID.");
                else
                    listener.trackOrderClick(id);
                break;
        }
    }


}
