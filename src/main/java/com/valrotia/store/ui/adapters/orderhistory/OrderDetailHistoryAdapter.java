/*
 * Turns one order into a flat RecyclerView list: a single header row holding the order-level
 * detail, followed by one row per item entry. processViewType builds cellItems once, in the
 * constructor. getItemViewType, onCreateViewHolder and onBindViewHolder then all read that list by
 * position. The view type stored with each row picks both the holder class and the cast applied to
 * the row's payload, and every holder gets the same click listener.
 */
package com.valrotia.store.ui.adapters.orderhistory;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.network.volley.model.order.OrderDetail;
import com.valrotia.store.network.volley.model.order.OrderDetailsList;
import com.valrotia.store.network.volley.model.order.Orderlist;
import com.valrotia.store.ui.callback.OrderItemClickListener;
import com.valrotia.store.ui.viewholder.order.OrderHistoryItemDetailViewHolder;
import com.valrotia.store.ui.viewholder.order.OrderHistoryOrderDetailViewHolder;

import java.util.ArrayList;

public class OrderDetailHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source order, read only when cellItems is rebuilt.
     */
    private Orderlist allOrders;
    private final OrderItemClickListener listener;
    /**
     * Flattened rows, indexed by adapter position; getItemCount reports its size.
     */
    private ArrayList<OrderCellItem> cellItems = new ArrayList<>();

    public OrderDetailHistoryAdapter(Orderlist allOrders, OrderItemClickListener listener) {
        this.allOrders = allOrders;
        this.listener = listener;
        processViewType();
    }

    /**
     * Example: an order with 3 item entries yields 4 rows: position 0 is type 2 carrying
     * getOrderDetails(), and positions 1 to 3 are type 3, one per entry in list order. A null
     * order or an empty entry list leaves no rows, so nothing is shown, not even the header.
     */
    private void processViewType() {
        if (cellItems == null) {
            cellItems = new ArrayList<>();
        }
        // Clearing first means a rebuild replaces the rows instead of adding duplicates.
        cellItems.clear();

        if (allOrders != null && allOrders.getOrderDetailsList().size() > 0) {
            cellItems.add(new OrderCellItem(2, allOrders.getOrderDetails()));
            for (OrderDetailsList orderItem : allOrders.getOrderDetailsList()) {
                cellItems.add(new OrderCellItem(3, orderItem));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return cellItems.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 2 gets the order-level holder; every other type, including 3, gets the item-level
        // holder.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2130968795, parent, false);
            holder = new OrderHistoryOrderDetailViewHolder(view, listener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(2130968797, parent, false);
            holder = new OrderHistoryItemDetailViewHolder(view, listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each cast must match the holder made for the same type in onCreateViewHolder: type 2
        // rows carry the OrderDetail stored in processViewType, and type 3 rows carry an
        // OrderDetailsList.
        if (getItemViewType(position) == 2) {
            ((OrderHistoryOrderDetailViewHolder) holder).poplulate((OrderDetail) cellItems.get(position).data);
        } else if (getItemViewType(position) == 3) {
            ((OrderHistoryItemDetailViewHolder) holder).poplulate((OrderDetailsList) cellItems.get(position).data);
        }
    }

    @Override
    public int getItemCount() {
        return cellItems.size();
    }

    /**
     * Pairs a row's view type with its payload. Because data is an untyped Object, binding is
     * correct only while processViewType keeps each type paired with the matching payload class.
     */
    static class OrderCellItem {
        public int viewType;
        public Object data;

        public OrderCellItem(int viewType, Object data) {
            this.viewType = viewType;
            this.data = data;
        }
    }
}
