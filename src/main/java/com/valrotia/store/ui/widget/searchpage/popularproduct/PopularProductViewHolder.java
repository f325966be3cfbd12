/*
 * Holds the views of one popular-product cell. The image is sized once at creation to the pixel
 * size the adapter computed, and each bind fills in the name, prices, discount and image. The
 * holder keeps the whole model rather than a single item, so a tap reports the model plus the
 * holder's adapter position to the listener.
 */
package com.valrotia.store.ui.widget.searchpage.popularproduct;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.popularproduct.PopularProductModel;
import com.valrotia.store.network.volley.model.discover.popularproduct.PopularProductSubComponentValueModel;
import com.valrotia.store.ui.viewholder.home.BaseViewHolder;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.StringUtils;

class PopularProductViewHolder extends BaseViewHolder {

    int imageWidth, imageHeight;
    BusinessWidgetClickListener widgetClickListener;
    private final ImageView image_product;
    private final TextView text_name;
    private final TextView text_selling_price;
    private final TextView marketPrice, text_dis_percentage;
    private PopularProductModel detailModel;

    public PopularProductViewHolder(View itemView, int imageWidth, int imageHeight, BusinessWidgetClickListener widgetClickListener) {
        super(itemView);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.widgetClickListener = widgetClickListener;

        text_name = (TextView) itemView.findViewById(R.id.textview_name);
        text_selling_price = (TextView) itemView.findViewById(R.id.textview_selling);
        marketPrice = (TextView) itemView.findViewById(R.id.textview_market);
        text_dis_percentage = (TextView) itemView.findViewById(R.id.textview_dis_percentage);
        image_product = (ImageView) itemView.findViewById(R.id.image_product);
        // All cells share one size, so the image bounds are set once here and not on each bind.
        image_product.getLayoutParams().height = imageHeight;
        image_product.getLayoutParams().width = imageWidth;

    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder has no current
        // adapter position.
        widgetClickListener.onItemClick(detailModel, getAdapterPosition());
    }

    public void bindData(PopularProductModel detailModel, int position) {
        this.detailModel = detailModel;
        // The adapter binds only positions below its capped count, so this index stays within the
        // list.
        PopularProductSubComponentValueModel value = detailModel.subComponentData.get(position).value;

        text_name.setText(StringUtils.toCamelCase(value.SkuName));
        // The currency sign is prepended to the raw value, so a price of 1500 shows as "₦1500".
        text_selling_price.setText("₦" + value.SellingPrice);
        marketPrice.setText("₦" + value.MarketPrice);
        // OR-ing keeps the existing flags and adds strikethrough, and repeating it on a recycled
        // cell changes nothing.
        marketPrice.setPaintFlags(marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Set visible on every bind, so a recycled cell always shows the discount.
        text_dis_percentage.setVisibility(View.VISIBLE);
        text_dis_percentage.setText(value.DisPercentage + "% off");

        ImageLoaderUtils.displayImage(image_product, value.Image, 3, imageWidth, imageHeight);

        // Taps are taken from the view with id seperator, not from the whole cell, and the
        // listener is set again on every bind.
        itemView.findViewById(R.id.seperator).setOnClickListener(this);
    }
}
