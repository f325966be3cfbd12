/*
 * Lists suppliers in a RecyclerView, one grid_item_seller row per Supplier. Every row holder gets
 * the same selection listener so a tap on a row can be reported back. The list is kept by
 * reference and serves as the source for both the count and the binding.
 */
package com.valrotia.store.ui.adapters.itemdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.callback.OtherSellerSelectListener;
import com.valrotia.store.network.volley.model.itemdetail.Supplier;
import com.valrotia.store.ui.viewholder.OtherSellerViewHolder;

import java.util.List;

public class OtherSellerListAdapter extends RecyclerView.Adapter<OtherSellerViewHolder> {


    private final List<Supplier> suppplier;
    OtherSellerSelectListener sellerSelectListener;

    public OtherSellerListAdapter(List<Supplier> suppplier, OtherSellerSelectListener sellerSelectListener) {
        this.suppplier = suppplier;
        this.sellerSelectListener = sellerSelectListener;
    }

    @Override
    public OtherSellerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.grid_item_seller, parent, false);
        OtherSellerViewHolder sellerVh = new OtherSellerViewHolder(view);
        return sellerVh;
    }

    @Override
    public void onBindViewHolder(OtherSellerViewHolder holder, int position) {

        // Supplier and listener are passed on every bind because holders are recycled across
        // positions.
        holder.populate(suppplier.get(position), sellerSelectListener);
    }

    @Override
    public int getItemCount() {
        // The supplier list must be non-null, since its size is read directly.
        return suppplier.size();
    }
}
