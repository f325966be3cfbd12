/*
 * Flattens a list of orders into RecyclerView rows: each order adds a header row and then one row
 * per item entry. More orders can be appended page by page. processViewType rebuilds cellItems
 * from allOrders in the constructor and after each append, and the other adapter methods read
 * cellItems by position. getTotalOrder counts orders, not rows.
 */
package com.valrotia.store.ui.adapters.orderhistory;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.network.volley.model.order.OrderDetailsList;
import com.valrotia.store.network.volley.model.order.Orderlist;
import com.valrotia.store.ui.callback.OrderItemClickListener;
import com.valrotia.store.ui.viewholder.order.OrderHistoryItemViewHolder;
import com.valrotia.store.ui.viewholder.order.OrderHistoryOrderViewHolder;
import com.valrotia.store.ui.viewholder.order.OrderHistoryTrackOrderViewHolder;

import java.util.ArrayList;

public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Orders backing the rows; appendItemList adds to this same list object.
     */
    private ArrayList<Orderlist> allOrders;
    private final OrderItemClickListener listener;
    /**
     * Flattened rows, indexed by adapter position.
     */
    private ArrayList<OrderCellItem> cellItems = new ArrayList<>();

    public OrderHistoryAdapter(ArrayList<Orderlist> allOrders, OrderItemClickListener listener) {
        this.allOrders = allOrders;
        this.listener = listener;
        processViewType();
    }

    /**
     * Example: two orders with 2 and 1 entries produce 5 rows: order A (type 2), its two items
     * (type 3), order B (type 2), then its one item (type 3). A null or empty order list leaves no
     * rows.
     */
    private void processViewType() {
        if (cellItems == null) {
            cellItems = new ArrayList<>();
        }
        cellItems.clear();

        if (allOrders != null && allOrders.size() > 0) {
            for (Orderlist item : allOrders) {
                cellItems.add(new OrderCellItem(2, item));
                for (OrderDetailsList orderItem : item.getOrderDetailsList()) {
                    cellItems.add(new OrderCellItem(3, orderItem));
                }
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
        // Each type gets its own layout and holder, and anything that is neither 1 nor 2 falls
        // through to the item holder.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2130968853, parent, false);
            holder = new OrderHistoryTrackOrderViewHolder(view, listener);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2130968794, parent, false);
            holder = new OrderHistoryOrderViewHolder(view, listener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(2130968796, parent, false);
            holder = new OrderHistoryItemViewHolder(view, listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only types 2 and 3 receive data here. Each cast relies on the holder chosen for the same
        // type in onCreateViewHolder.
        if (getItemViewType(position) == 2) {
            ((OrderHistoryOrderViewHolder) holder).poplulate((Orderlist) cellItems.get(position).data);
        } else if (getItemViewType(position) == 3) {
            ((OrderHistoryItemViewHolder) holder).poplulate((OrderDetailsList) cellItems.get(position).data);
        }
    }

    @Override
    public int getItemCount() {
        return cellItems.size();
    }

    static class OrderCellItem {
        public int viewType;
        public Object data;

        public OrderCellItem(int viewType, Object data) {
            this.viewType = viewType;
            this.data = data;
        }
    }

    /**
     * Adds a page of orders and rebuilds every row from scratch. Rows for earlier orders keep
     * their positions and the new rows follow them. The argument must not be null, since addAll
     * iterates it. No change notification is raised here.
     */
    public void appendItemList(ArrayList<Orderlist> allOrders) {
        if (this.allOrders == null) {
            this.allOrders = new ArrayList<>();
        }
        this.allOrders.addAll(allOrders);
        processViewType();
    }

    /**
     * Counts orders, not flattened rows, and returns 0 when no list was given. With the 5-row
     * example above it returns 2.
     */
    public int getTotalOrder() {
        return allOrders != null ? allOrders.size() : 0;
    }
}
