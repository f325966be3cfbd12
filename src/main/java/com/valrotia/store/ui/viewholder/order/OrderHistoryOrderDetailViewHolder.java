/*
 * Binds the header of an order detail: id, formatted date, delivery charge, discount, total and an
 * order-level action button. poplulate keeps the order for onClick. The button is shown as "Cancel
 * Order" only for certain status values when the user is logged in. onClick sends the order either
 * to returnItem or to cancelOrder, depending on the status.
 */
package com.valrotia.store.ui.viewholder.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.order.OrderDetail;
import com.valrotia.store.ui.callback.OrderItemClickListener;
import com.valrotia.store.util.DateUtils;
import com.valrotia.store.util.PreferenceUtils;

public class OrderHistoryOrderDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView orderId, orderDate, deliveryCharge, discount, orderTotal;
    private final OrderItemClickListener listener;
    /**
     * Written by poplulate and read by onClick; the button only becomes visible after a bind.
     */
    private OrderDetail orderlist;
    private final Button btnOrderAction;

    public OrderHistoryOrderDetailViewHolder(View rootView, OrderItemClickListener listener) {
        super(rootView);
        this.listener = listener;
        orderId = (TextView) rootView.findViewById(R.id.order_id);
        orderDate = (TextView) rootView.findViewById(R.id.order_date);
        deliveryCharge = (TextView) rootView.findViewById(R.id.item_delivery_charge);
        discount = (TextView) rootView.findViewById(R.id.item_discount);
        orderTotal = (TextView) rootView.findViewById(R.id.item_order_total);
        btnOrderAction = (Button) rootView.findViewById(R.id.btn_order_action);
        btnOrderAction.setOnClickListener(this);
    }

    public void poplulate(OrderDetail orderlist) {
        this.orderlist = orderlist;
        orderId.setText(orderlist.getOrderid());
        orderDate.setText(DateUtils.getFormattedDate(orderlist.getOrderdate()));
        deliveryCharge.setText("₦" + orderlist.getFormatdeliverycharges());
        discount.setText("₦" + orderlist.getFormatdiscount());
        orderTotal.setText("₦" + orderlist.getFormatordertotal());

        // The button is hidden on every bind. Status values 0, 1, 4 and 5 show it, and only when
        // the user is logged in. Any other status, 2 for example, leaves it hidden.
        btnOrderAction.setVisibility(View.GONE);
        switch (orderlist.getStatus()) {
            case 0:
            case 1:
            case 4:
            case 5:
                if (PreferenceUtils.isLogin()) {
                    btnOrderAction.setVisibility(View.VISIBLE);
                    btnOrderAction.setText("Cancel Order");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_order_action:
                // Status 2 passes just the order id to returnItem. Every other status passes the
                // whole order to cancelOrder.
                if (orderlist.getStatus() == 2)
                    listener.returnItem(orderlist.getOrderid());
                else
                    listener.cancelOrder(orderlist);
                break;
        }
    }


}
