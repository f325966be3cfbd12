/*
 * Fills the cells of one category's grid. Each cell shows the item name followed by its total in
 * parentheses, colored with an HTML font tag. A tap on the title goes from the holder's
 * OnHolderClick to the adapter's OnBrowseCategoryItemClickListener with the item's position.
 * Example: name "Cafes" with total 12 shows as "Cafes (12)", with "(12)" in color.
 */
package com.valrotia.store.ui.adapters.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.categorylist.BrowseCategoryModel;

import java.util.List;

public class BrowseCategoryItemGridAdapter extends RecyclerView.Adapter<BrowseCategoryItemGridAdapter.MyViewHolder> {

    private List<BrowseCategoryModel> listItems;
    private Context context;
    private OnBrowseCategoryItemClickListener listener;

    public BrowseCategoryItemGridAdapter(Context context, List<BrowseCategoryModel> listItems) {
        this.listItems = listItems;
        this.context = context;
    }

    public void setOnBrowseCategoryItemClickListener(OnBrowseCategoryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_browse_category_item_grid_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BrowseCategoryModel listItem = listItems.get(position);
        holder.titleTextView.setText(Html.fromHtml(listItem.getCategoryName() + " <font color = '#00ADEB'>" + "(" + listItem.getTotal() + ")" + "</font>"));

        // The holder listener is replaced on every bind. Its position parameter hides the bind
        // position, so a click reports the holder's adapter position at the time of the click.
        holder.setOnHolderListener(new MyViewHolder.OnHolderClick() {
            @Override
            public void onClick(int position) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public interface OnBrowseCategoryItemClickListener {
        void onClick(int pos);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleTextView;
        private OnHolderClick listener;

        public MyViewHolder(View view) {
            super(view);
            titleTextView = (TextView) view.findViewById(R.id.titleTextView);
            // Only the title view listens for taps, not the whole cell.
            titleTextView.setOnClickListener(this);
        }

        public void setOnHolderListener(OnHolderClick listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            // With no listener set, the tap is ignored.
            if (listener != null) {
                listener.onClick(getAdapterPosition());
            }
        }

        public interface OnHolderClick {
            void onClick(int pos);
        }
    }
}
