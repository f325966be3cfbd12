/*
 * Declares callbacks for order screens. They carry different keys by action: a SKU id for opening
 * an item, a whole Orderlist for details, an order-list item id for returns, and an
 * OrderDetailsList entry for item cancellation. Order cancellation passes an OrderDetail, and
 * tracking passes an order id.
 */
package com.valrotia.store.ui.callback;

import com.valrotia.store.network.volley.model.order.OrderDetail;
import com.valrotia.store.network.volley.model.order.OrderDetailsList;
import com.valrotia.store.network.volley.model.order.Orderlist;

public interface OrderItemClickListener {

    void itemClick(String skuId);

    void viewDetailClick(Orderlist order);

    void returnItem(String orderListItemId);

    void cancelItem(OrderDetailsList ordetDetailsList);

    void cancelOrder(OrderDetail orderDetail);

    void trackOrderClick(String orderId);
}
