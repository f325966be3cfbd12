/*
 * Supplies the cells of a horizontal popular-product list, showing at most MAX_VISIBLE_COUNT
 * entries of the model's subComponentData. The constructor computes the item count and the pixel
 * sizes once. onCreateViewHolder hands the image size and click listener to each new holder, and
 * onBindViewHolder fixes the cell width and asks the holder to bind the item at that position.
 * updateResult swaps the model and recounts, but the caller must still notify the adapter.
 */
package com.valrotia.store.ui.widget.searchpage.popularproduct;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.popularproduct.PopularProductModel;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.viewholder.ViewHolderFactory;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.PreferenceUtils;

public class PopularProductAdapter extends RecyclerView.Adapter<PopularProductViewHolder> {

    private Context context;
    private PopularProductModel detailModel;
    private final BusinessWidgetClickListener widgetClickListener;
    private int cellWidth;
    private int imageWidth;
    private int imageHeight;
    private int itemCount;
    /**
     * Public and mutable, but it is only read by updateItemCount, so a new value takes effect at
     * the next constructor call or updateResult.
     */
    public int MAX_VISIBLE_COUNT = 5;
    /**
     * Read by PopularProductList to decide whether to show its view-all label.
     */
    public boolean HAS_VIEW_MORE = false;

    public PopularProductAdapter(Context context, PopularProductModel detailModel, BusinessWidgetClickListener widgetClickListener) {
        this.context = context;
        this.detailModel = detailModel;
        this.widgetClickListener = widgetClickListener;
        // Runs after detailModel is assigned, because the count is taken from the model's
        // subComponentData.
        updateItemCount();
        initPageWidth();
    }

    void initPageWidth() {

        ImageConfigModel uiConfigModel = PreferenceUtils.getImageConfiguration();
        ComponentConfigModel config = uiConfigModel.productImage;

        cellWidth = context.getResources()
                .getDimensionPixelSize(R.dimen.dimen_dp_290);

        // Three large margins are taken off the cell width. For example, a 580 px cell with 16 px
        // margins gives a 532 px image, and a height ratio of 0.75 then gives 399 px.
        final int horizontalSpacing = context.getResources().getDimensionPixelSize(R.dimen.cell_margin_large) * 3;
        imageWidth = cellWidth - horizontalSpacing;
        imageHeight = (int) (imageWidth * config.getFastNetwork().getHeight());

    }


    void updateItemCount() {
        // Caps the count at MAX_VISIBLE_COUNT, so 8 items give 5, 3 give 3, and an empty list
        // gives 0.
        itemCount = detailModel.subComponentData.size() > MAX_VISIBLE_COUNT ? MAX_VISIBLE_COUNT : detailModel.subComponentData.size();
    }

    @Override
    public PopularProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopularProductViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_popular_product_item, parent, false), imageWidth, imageHeight, widgetClickListener);
    }

    @Override
    public void onBindViewHolder(PopularProductViewHolder holder, int position) {
        // Every cell gets the same fixed width, whatever the layout's own width is.
        ViewHolderFactory.setupViewWidth(holder.itemView, cellWidth);
        holder.bindData(detailModel, position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Only the model and count change here; the caller must call notifyDataSetChanged for the list
     * to redraw.
     */
    public void updateResult(PopularProductModel detailModel) {
        this.detailModel = detailModel;
        updateItemCount();
    }
}
