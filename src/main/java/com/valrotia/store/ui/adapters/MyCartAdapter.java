/*
 * Lists cart lines followed by one summary row. Positions below the item count are type 1 and bind
 * CartItemViewHolder, and the position after them is type 2 and binds CartSummeryViewHolder. The
 * count comes from calculateCount, which tolerates missing data, and both holder kinds report
 * clicks to the same listener. clearResult drops the data so the count becomes zero.
 */
package com.valrotia.store.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.checkout.GetCartDetailData;
import com.valrotia.store.ui.callback.CartItemClickListener;
import com.valrotia.store.ui.viewholder.cart.CartBaseViewHolder;
import com.valrotia.store.ui.viewholder.cart.CartItemViewHolder;
import com.valrotia.store.ui.viewholder.cart.CartSummeryViewHolder;

public class MyCartAdapter extends RecyclerView.Adapter<CartBaseViewHolder> {
    private GetCartDetailData cartDetail;

    private CartItemClickListener listener;

    public MyCartAdapter(GetCartDetailData orders, CartItemClickListener listener) {
        cartDetail = orders;
        this.listener = listener;
    }

    public void clearResult() {
        cartDetail = null;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0 to 2 are type 1 and position 3 is type 2.
        return position < cartDetail.getCartitemlist().size() ? 1 : 2;
    }

    @Override
    public CartBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CartBaseViewHolder viewHolder;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_item_cart_order, parent, false);

            viewHolder = new CartItemViewHolder(view, listener);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_item_cart_summary, parent, false);
            viewHolder = new CartSummeryViewHolder(view, listener);
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(CartBaseViewHolder holder, int position) {
        // The summary row also receives the item count and the cart message.
        if (position < cartDetail.getCartitemlist().size()) {
            ((CartItemViewHolder) holder).populate(cartDetail.getCartitemlist().get(position));
        } else {
            ((CartSummeryViewHolder) holder).populate(cartDetail.getCartitemsummary(),
                    cartDetail.getCartitemlist().size(), cartDetail.getMessage());
        }
    }

    /**
     * No data or no item list gives 0; otherwise it is the item count plus one only when a summary
     * exists, so 3 items and a summary give 4.
     */
    int calculateCount() {
        int count = 0;
        if (cartDetail != null && cartDetail.getCartitemlist() != null) {
            count += cartDetail.getCartitemlist().size();
            if (cartDetail.getCartitemsummary() != null) {
                count += 1;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return calculateCount();
    }
}
