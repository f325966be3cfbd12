/*
 * Shows similar items as rows inflated from layout_next_prev_item. Each holder is built with the
 * owning ItemDetailFragment so the row can reach back to that screen. The item list is kept by
 * reference and drives both the count and the binding.
 */
package com.valrotia.store.ui.adapters.itemdetail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.itemdetail.SimilarItem;
import com.valrotia.store.ui.fragment.itemdetail.ItemDetailFragment;
import com.valrotia.store.ui.viewholder.item_detail.SimilarItemViewHolder;

import java.util.List;

public class SimilarItemAdapter<WT extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<SimilarItemViewHolder> {


    private final List<SimilarItem> items;
    private final ItemDetailFragment fragment;

    public SimilarItemAdapter(List<SimilarItem> items, ItemDetailFragment fragment) {
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public SimilarItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_next_prev_item, parent, false);
        SimilarItemViewHolder itemVh = new SimilarItemViewHolder(view, fragment);
        return itemVh;
    }

    @Override
    public void onBindViewHolder(final SimilarItemViewHolder holder, final int position) {
        SimilarItem item = items.get(position);
        // The position is passed along with the item so the holder knows where the row sits in the
        // list.
        holder.populate(item, position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return items.size();
    }
}
