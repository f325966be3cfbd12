/*
 * Binds a summary row in the order history list, showing the order id and its formatted date. The
 * "view detail" button gives the listener the Orderlist that was bound last. The holder itself
 * acts as the click handler for that button.
 */
package com.valrotia.store.ui.viewholder.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.order.Orderlist;
import com.valrotia.store.ui.callback.OrderItemClickListener;
import com.valrotia.store.util.DateUtils;

public class OrderHistoryOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView orderNo, orderDate;
    private final OrderItemClickListener listener;
    /**
     * Kept from poplulate so the detail tap reports this row's current order.
     */
    private Orderlist orderDetail;

    public OrderHistoryOrderViewHolder(View rootView, OrderItemClickListener listener) {
        super(rootView);
        this.listener = listener;
        orderNo = (TextView) rootView.findViewById(R.id.order_id);
        orderDate = (TextView) rootView.findViewById(R.id.order_date);
        rootView.findViewById(R.id.btn_view_detail).setOnClickListener(this);
    }

    public void poplulate(Orderlist orderlist) {
        orderDetail = orderlist;
        // Both values come from getOrderDetails, so an Orderlist without details fails here with a
        // null pointer.
        orderNo.setText("Order ID: " + orderlist.getOrderDetails().getOrderid());
        orderDate.setText(DateUtils.getFormattedDate(orderlist.getOrderDetails().getOrderdate()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_view_detail:
                listener.viewDetailClick(orderDetail);
                break;
        }
    }


}
