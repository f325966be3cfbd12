/*
 * Lists tagged products in a RecyclerView with a single row layout. Each row shows the product's
 * name, a "Starting" price line and an image sized by the productImage entry of the stored image
 * configuration. replaceAll fills the adapter's own list, and getItem returns an entry by
 * position. Row clicks pass through the holder's ClickListener to the OnItemClickListener set by
 * setOnItemClickListener, and are dropped while none is set.
 */
package com.valrotia.store.ui.adapters.tag;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.tag.ProductModel;
import com.valrotia.store.ui.viewholder.tag.TagProductViewHolder;
import com.valrotia.store.ui.widget.shop.ClickListener;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

import java.util.ArrayList;

public class TagProductsAdapter extends RecyclerView.Adapter<TagProductViewHolder> {


    private ArrayList<ProductModel> products;
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public TagProductsAdapter() {
        super();
        products = new ArrayList<ProductModel>();
    }

    @Override
    public TagProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2130968739, viewGroup, false);
        return new TagProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagProductViewHolder tagProductViewHolder, int position) {

        ProductModel model = products.get(position);
        tagProductViewHolder.tagNameTextView.setText(model.getName());

        // The price is appended as given, so a price of 1500 shows "Starting 1500" with no
        // currency sign.
        tagProductViewHolder.tagPriceTextView.setText("Starting " + model.getParam().getPrice());

        // Looked up on every bind rather than kept in a field.
        ComponentConfigModel configModel = PreferenceUtils.getImageConfiguration().productImage;
        ImageLoaderUtils.formatUrlDouble(tagProductViewHolder.itemImageView, model.getImage(), configModel, false);
        // A new ClickListener is created on each bind; it forwards the holder's view and position
        // to mListener.
        tagProductViewHolder.setClickListener(new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (mListener != null)
                    mListener.onClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Clears the list and then copies the argument, so later changes to the argument do not reach
     * the adapter. No change notification is sent here.
     */
    public void replaceAll(ArrayList<ProductModel> products) {
        this.products.clear();
        this.products.addAll(products);
    }

    public ProductModel getItem(int position) {
        return products.get(position);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
