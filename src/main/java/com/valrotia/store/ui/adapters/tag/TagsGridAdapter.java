/*
 * Shows tagged products as grid cells, each with a name and an image sized by the categoryImage1
 * configuration. replaceAll stores the products and records whether their count is odd.
 * getItemCount then adds one blank cell for an odd count, and onBindViewHolder hides that cell. At
 * most four cells are shown until showAll(true) is called; showAll switches between the short and
 * full grid and refreshes the view.
 */
package com.valrotia.store.ui.adapters.tag;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.tag.ProductModel;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class TagsGridAdapter extends RecyclerView.Adapter<TagsGridAdapter.MyViewHolder> {

    private List<ProductModel> products = new ArrayList<>();
    /**
     * Read once when the adapter is constructed and reused for every bind.
     */
    private final ComponentConfigModel config = PreferenceUtils.getImageConfiguration().categoryImage1;
    private TagsGridAdapter.OnItemClickListener listener;
    private boolean showAll;
    /**
     * Set only by replaceAll; true when the product count is odd, which adds one padding cell in
     * getItemCount.
     */
    private boolean hasOddElements;

    public void setOnItemClickListener(TagsGridAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968723, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // With 3 products and showAll on, getItemCount is 4, so position 3 takes this branch.
        if (position >= products.size()) {
            // empty cell that evens out a grid with an odd number of items
            holder.itemView.setVisibility(View.INVISIBLE);
            // Clearing the listener stops a reused holder from reporting a click for the product
            // it showed before.
            holder.itemView.setOnClickListener(null);
            return;
        }
        // Needed because a holder hidden as a padding cell can later be reused for a real product.
        holder.itemView.setVisibility(View.VISIBLE);
        final ProductModel productModel = products.get(position);
        holder.nameTextView.setText(productModel.getName());
        ImageLoaderUtils.formatUrlDouble(holder.browseImageView, productModel.getImage(), config, false);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view, position);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {


        // Worked cases: 7 products give 4 cells while collapsed and 8 with showAll; 3 products
        // give 4 cells either way; 0 products give 0.
        int count = 4;
        if (showAll) {
            count = (hasOddElements) ? products.size() + 1 : products.size();
        } else {
            if (products.size() <= 4) {
                count = (hasOddElements) ? products.size() + 1 : products.size();
            }
        }
        return count;
    }

    public void replaceAll(List<ProductModel> products) {
        this.products.clear();
        this.products.addAll(products);

        // Uses the argument's size, which matches the stored list after the copy.
        hasOddElements = ((products.size() % 2) == 1);

    }

    /**
     * Unlike replaceAll, this calls notifyDataSetChanged, so the grid grows or shrinks at once.
     */
    public void showAll(boolean value) {
        showAll = value;
        this.notifyDataSetChanged();
    }

    public boolean isShowingAll(){
        return showAll;
    }
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView browseImageView;
        TextView nameTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Resolves the image and name views once per holder, so binds do not search the layout
            // again.
            browseImageView = (ImageView) itemView.findViewById(R.id.iv_brand_item);
            nameTextView = (TextView) itemView.findViewById(R.id.tv_name_brand);
        }
    }
}
