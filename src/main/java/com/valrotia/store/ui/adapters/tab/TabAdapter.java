/*
 * Shows a home-page tab's sub-components in a RecyclerView and picks one of four row layouts from
 * each item's type string. replaceAll fills the adapter's own list, and getItemViewType maps each
 * type string to a view-type number. onCreateViewHolder then builds the matching holder, and
 * onBindViewHolder fills it with text, an image sized from the stored image configuration, and a
 * click callback. Clicks from every holder go to the single OnItemClickListener set through
 * setOnItemClickListener, if one is set. Product rows also report an analytics impression each
 * time they are bound.
 */
package com.valrotia.store.ui.adapters.tab;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.component.SubComponentDataModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.viewholder.ProgressViewHolder;
import com.valrotia.store.ui.viewholder.home.BrowseViewHolder;
import com.valrotia.store.ui.viewholder.home.FeaturedViewHolder;
import com.valrotia.store.ui.viewholder.home.NormalItemViewHolder;
import com.valrotia.store.ui.viewholder.home.StoreViewHolder;
import com.valrotia.store.ui.widget.shop.ClickListener;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list owned by the adapter; replaceAll copies into it rather than keeping the
     * caller's list.
     */
    private List<SubComponentDataModel> products;
    /**
     * Null until setOnItemClickListener is called, and every bound row checks for null before
     * forwarding, so clicks before then are dropped.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(TabAdapter.OnItemClickListener listener) {
        mListener = listener;
    }


    /**
     * Starts with an empty list, so getItemCount is 0 until replaceAll is called.
     */
    public TabAdapter() {
        this.products = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the type string to a view-type number: "NORMAL PRODUCTS" gives 0, "STORE" 1 and
        // "BROWSE" 2, while both "BRAND" and "FEATURED" give 3. Any other string keeps the default
        // 0 and is drawn as a normal product row. Switching on a null string throws
        // NullPointerException.
        SubComponentDataModel item = getItem(position);
        int type = 0;
        switch (item.getValue().getType()) {
            case "NORMAL PRODUCTS":
                type = 0;
                break;
            case "STORE":
                type = 1;
                break;
            case "BROWSE":
                type = 2;
                break;
            case "BRAND":
            case "FEATURED":
                type = 3;
                break;
        }

        return type;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // Each of the four item layouts is passed through Utils.setMaxWidth before its holder
        // wraps it; the progress layout in case 4 is not.
        switch (viewType) {
            case 0:
                View normalItemView = Utils.setMaxWidth(LayoutInflater.from(parent.getContext())
                        .inflate(2130968825, parent, false));
                viewHolder = new NormalItemViewHolder(normalItemView);
                break;
            case 1:
                View storeView = Utils.setMaxWidth(LayoutInflater.from(parent.getContext())
                        .inflate(2130968737, parent, false));
                viewHolder = new StoreViewHolder(storeView);
                break;
            case 2:
                View browseView = Utils.setMaxWidth(LayoutInflater.from(parent.getContext())
                        .inflate(2130968722, parent, false));
                viewHolder = new BrowseViewHolder(browseView);
                break;
            case 3:
                View featuredView = Utils.setMaxWidth(LayoutInflater.from(parent.getContext())
                        .inflate(2130968721, parent, false));
                viewHolder = new FeaturedViewHolder(featuredView);
                break;
            case 4:
                View progressView = LayoutInflater.from(parent.getContext())
                        .inflate(2130968808, parent, false);
                viewHolder = new ProgressViewHolder(progressView);
                break;

        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderObject, int position) {
        SubComponentDataModel subComponentDataModel = products.get(position);
        // Read once per bind. Its productImage entry sizes normal product images, and its
        // storeImage entry sizes store, browse and featured images.
        ImageConfigModel imageConfigModel = PreferenceUtils.getImageConfiguration();

        switch (holderObject.getItemViewType()) {
            case 0:
                NormalItemViewHolder productViewHolder = (NormalItemViewHolder) holderObject;
                productViewHolder.text_name.setText(subComponentDataModel.getValue().getLine1());

                // Line3 holds one or two space-separated prices. For example, "1500 2000" shows
                // "₦1500" as the selling price and "₦2000" as the market price. A single value
                // sets only the selling price, and an empty or null string sets no price. Both price
                // views are cleared first so a recycled row shows no old price.
                String sellingPrice = subComponentDataModel.getValue().getLine3();
                productViewHolder.text_selling_price.setText("");
                productViewHolder.text_market_price.setText("");
                if (!TextUtils.isEmpty(sellingPrice)) {
                    String[] priceSplit = sellingPrice.split(" ");
                    productViewHolder.text_selling_price.setText("₦" + priceSplit[0]);
                    if (priceSplit.length > 1) {
                        productViewHolder.text_market_price.setText("₦" + priceSplit[1]);
                    }
                    // The strike-through is applied whenever Line3 is non-empty, even when only
                    // one value was given and the market price view stays blank.
                    productViewHolder.text_market_price.setPaintFlags(productViewHolder.text_market_price.getPaintFlags() |
                            Paint.STRIKE_THRU_TEXT_FLAG);
                }
                ImageLoaderUtils.formatUrlDouble(productViewHolder.image_product, subComponentDataModel.getValue().getPrimaryImage(), imageConfigModel.productImage, false);
                // A new ClickListener is created on every bind and handed to the holder; it
                // forwards the view and position to mListener when one is set.
                productViewHolder.setClickListener(new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        if (mListener != null)
                            mListener.onClick(view, position);

                    }
                });

                String label = "Home Page";
                // Impression positions are 1-based, so the first row reports 1. This runs on every
                // bind, so a row scrolled back into view is reported again.
                AnalyticsHelper.measureImpression(subComponentDataModel.getProduct(), label, FRAGMENTS.HOME.name(), position + 1);
                break;

            case 1:
                StoreViewHolder storeViewHolder = (StoreViewHolder) holderObject;
                storeViewHolder.nameTextView.setText(subComponentDataModel.getValue().getLine1());

                ImageLoaderUtils.formatUrlDouble(storeViewHolder.storeImageView, subComponentDataModel.getValue().getPrimaryImage(), imageConfigModel.storeImage, false);
                storeViewHolder.setClickListener(new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        if (mListener != null)
                            mListener.onClick(view, position);
                    }
                });
                break;
            case 2:
                BrowseViewHolder browseViewHolder = (BrowseViewHolder) holderObject;
                browseViewHolder.nameTextView.setText(subComponentDataModel.getValue().getLine1());

                // Browse rows reuse the storeImage configuration for their image size.
                ImageLoaderUtils.formatUrlDouble(browseViewHolder.browseImageView, subComponentDataModel.getValue().getPrimaryImage(), imageConfigModel.storeImage, false);
                browseViewHolder.setClickListener(new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        if (mListener != null)
                            mListener.onClick(view, position);
                    }
                });
                break;

            case 3:
                FeaturedViewHolder featuredViewHolder = (FeaturedViewHolder) holderObject;
                featuredViewHolder.nameTextView.setText(subComponentDataModel.getValue().getLine1());
                // Only featured and brand rows show Line2, in the discount view.
                featuredViewHolder.discountTextView.setText(subComponentDataModel.getValue().getLine2());
                ImageLoaderUtils.formatUrlDouble(featuredViewHolder.itemImageView, subComponentDataModel.getValue().getPrimaryImage(), imageConfigModel.storeImage, false);
                featuredViewHolder.setClickListener(new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        if (mListener != null)
                            mListener.onClick(view, position);
                    }
                });
                break;
        }

    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1;
     * getItemViewType reads items through it.
     */
    public SubComponentDataModel getItem(int position) {
        return products.get(position);
    }

    /**
     * Receives the clicked view and position but not the item, so callers look it up with
     * getItem(position).
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }


    /**
     * Clears the list and then copies the argument, so later changes to the argument do not reach
     * the adapter. No change notification is sent here.
     */
    public void replaceAll(List<SubComponentDataModel> products) {
        this.products.clear();
        this.products.addAll(products);
    }
}
