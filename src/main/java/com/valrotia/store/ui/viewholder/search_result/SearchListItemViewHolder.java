/*
 * Binds one product search result to a list row and reports taps on the row's root layout to a
 * ProductClickListener with the bound position and product. Binding follows the same steps as
 * SearchGridItemViewHolder, differing only in the image configuration it uses. Every bind rewrites
 * the discount badge, price-status label, image, stock overlay and prices, so a reused row carries
 * nothing over.
 */
package com.valrotia.store.ui.viewholder.search_result;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.enums.ITEM_STATUS;
import com.valrotia.store.network.volley.model.search.products.ProductList;
import com.valrotia.store.ui.callback.ProductClickListener;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

public class SearchListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final ProductClickListener onClickListener;
    /**
     * Position and product from the last displayValues call, handed to the listener on a tap.
     */
    private int index;
    private ProductList product;

    protected View mRootView;
    protected ImageView mImageView;
    protected TextView mTitle;
    protected TextView mPrice;
    protected TextView mOldPrice;
    protected TextView mDiscount;
    private final TextView txt_price_status;

    public SearchListItemViewHolder(View view, ProductClickListener onClickListener) {
        super(view);

        mRootView = view;
        this.onClickListener = onClickListener;

        mImageView = (ImageView) view.findViewById(R.id.image);
        mTitle = (TextView) view.findViewById(R.id.title);
        mPrice = (TextView) view.findViewById(R.id.subtitle);
        mOldPrice = (TextView) view.findViewById(R.id.old_sub_title);
        mDiscount = (TextView) view.findViewById(R.id.txt_discount);
        txt_price_status = (TextView) view.findViewById(R.id.txt_price_status);

        mRootView.findViewById(R.id.layout_root).setOnClickListener(this);
    }

    public void displayValues(int index, ProductList product) {
        this.index = index;
        this.product = product;
        mTitle.setText(product.getMainTitle());
        // The badge starts hidden and appears only for a non-null, non-empty discount; "20"
        // displays as "20% OFF".
        mDiscount.setVisibility(View.GONE);
        try {
            if (product.getDiscount() != null && product.getDiscount().length() > 0) {
                mDiscount.setText(product.getDiscount() + "% OFF");
                mDiscount.setVisibility(View.VISIBLE);
            }
        } catch (Exception ee) {
        }

        // Fetched on every bind from the list-page entry of the stored image configuration.
        ComponentConfigModel config = PreferenceUtils.getImageConfiguration().productListPageConfigModel;
        ImageLoaderUtils.formatUrlDouble(mImageView, product.getImages(), config, false);

        if (product.isPriceinSell()) {
            txt_price_status.setVisibility(View.VISIBLE);
        } else {
            txt_price_status.setVisibility(View.GONE);
        }

        // In stock: the overlay is hidden and both prices are shown with the market price struck
        // through; otherwise the overlay appears and both prices are emptied.
        if (product.getItemStatus() == ITEM_STATUS.INSTOCK.getValue()) {
            mRootView.findViewById(R.id.layout_oos).setVisibility(View.GONE);
            mPrice.setText("\u20a6" + product.getPrice());
            mOldPrice.setText("\u20a6" + product.getMarketPrice());
            // The bit is OR-ed into the existing paint flags, so other flags survive and a repeat
            // bind has no further effect.
            mOldPrice.setPaintFlags(mOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            mRootView.findViewById(R.id.layout_oos).setVisibility(View.VISIBLE);

            TextView textOOS = (TextView) mRootView.findViewById(R.id.text_out_of_service);
            // Get-quote and out-of-stock each set their own overlay message from string resources.
            if (product.getItemStatus() == ITEM_STATUS.GETQUOTE.getValue()) {
                textOOS.setText(mRootView.getContext().getString(R.string.product_status1_get_quotes));
            } else if (product.getItemStatus() == ITEM_STATUS.OUTSTOCK.getValue()) {
                textOOS.setText(mRootView.getContext().getString(R.string.product_status1_out_of_stock));
            }
            mPrice.setText("");
            mOldPrice.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        onClickListener.onItemClick(index, product);
    }
}
