/*
 * Shows one similar-item card on an item detail screen and hands taps on its image back to the
 * owning fragment. The fragment creates the holder once, then calls populate for each bound
 * position. The stored index is what the click handler sends, so populate must run before a tap
 * can pass the right position.
 */
package com.valrotia.store.ui.viewholder.item_detail;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.enums.ITEM_STATUS;
import com.valrotia.store.network.volley.model.itemdetail.SimilarItem;
import com.valrotia.store.ui.fragment.itemdetail.ItemDetailFragment;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

public class SimilarItemViewHolder extends RecyclerView.ViewHolder {

    public TextView textName, textPrice, textDiscountPrice;
    public ImageView imageView;
    public View rootView;
    private final TextView txt_price_status;
    private ItemDetailFragment fragment;
    /**
     * Set by populate and read only when the image area is tapped, so a reused holder always
     * reports the position it was last bound to.
     */
    private int index;

    public SimilarItemViewHolder(View itemView, final ItemDetailFragment fragment) {
        super(itemView);

        this.fragment = fragment;
        this.rootView = itemView;

        // The listener is attached once and reads the index field at click time rather than
        // capturing a value, which keeps it correct after the holder is rebound.
        rootView.findViewById(R.id.image_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.populateDealItem(index);
            }
        });

        textName = (TextView) rootView.findViewById(R.id.list_item_name);
        textPrice = (TextView) rootView.findViewById(R.id.item_price);
        textDiscountPrice = (TextView) rootView.findViewById(R.id.item_discount_price);
        imageView = (ImageView) rootView.findViewById(R.id.image);
        txt_price_status = (TextView) rootView.findViewById(R.id.txt_price_status);
    }

    public void populate(SimilarItem item, int index) {
        this.index = index;

        textName.setText(item.getSkuname());
        // The price block is hidden before the stock check so that a reused card does not keep
        // showing prices from an earlier in-stock item.
        rootView.findViewById(R.id.div_price_details).setVisibility(View.GONE);
        if (item.getItemstatus() == ITEM_STATUS.INSTOCK.getValue()) {

            rootView.findViewById(R.id.div_price_details).setVisibility(View.VISIBLE);

            textDiscountPrice.setText("₦" + item.getDiscountprice());
            textPrice.setText("₦" + item.getPrice());
            // The strike-through flag is ORed into the current paint flags so the other flags
            // already on the text are kept.
            textPrice.setPaintFlags(textPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (item.isPriceinSell())
                txt_price_status.setVisibility(View.VISIBLE);
            else
                txt_price_status.setVisibility(View.GONE);
        }

        // The product image setting from the stored image configuration is applied to every card,
        // whether or not the item is in stock.
        ComponentConfigModel configValue = PreferenceUtils.getImageConfiguration().productImage;
        ImageLoaderUtils.formatUrlDouble(imageView, item.getImage(), configValue, false);
    }
}
