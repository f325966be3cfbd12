/*
 * Feeds the horizontal featured row: at construction it works out one cell width and one image
 * size from resources and the stored image configuration. It then caps the number of cards shown
 * at MAX_VISIBLE_COUNT and binds every holder with the shared row model and its index.
 * updateResult only swaps the model and recounts, so callers must call notifyDataSetChanged
 * themselves.
 */
package com.valrotia.store.ui.widget.searchpage.featurebusiness;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.featurebusiness.FeaturedBusinessModel;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.viewholder.ViewHolderFactory;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.PreferenceUtils;

class FeaturedBusinessAdapter extends RecyclerView.Adapter<FeatureBusinessViewHolder> {
    /**
     * A changed cap only takes effect at the next updateItemCount call, from the constructor or
     * updateResult.
     */
    public int MAX_VISIBLE_COUNT = 5;
    public boolean HAS_VIEW_MORE = false;
    private final BusinessWidgetClickListener widgetClickListener;
    private Context context;
    private FeaturedBusinessModel detailModel;
    private int imageWidth;
    private int imageHeight, itemCount;
    private int cellWidth;

    FeaturedBusinessAdapter(Context context, FeaturedBusinessModel detailModel, BusinessWidgetClickListener widgetClickListener) {
        this.context = context;
        this.detailModel = detailModel;
        this.widgetClickListener = widgetClickListener;
        initPageWidth();
        updateItemCount();
    }

    public void updateResult(FeaturedBusinessModel detailModel) {
        this.detailModel = detailModel;
        updateItemCount();
    }

    private void initPageWidth() {
        ImageConfigModel uiConfigModel = PreferenceUtils.getImageConfiguration();
        ComponentConfigModel model = uiConfigModel.businessListCell;
        cellWidth = context.getResources().getDimensionPixelSize(R.dimen.store_cell_width_featured_business);
        imageWidth = cellWidth - context.getResources().getDimensionPixelSize(R.dimen.card_largePadding);
        // For example, a 300px cell minus 24px of padding gives a 276px image. A height factor of
        // 0.75 then gives 207px, since the cast truncates.
        imageHeight = (int) (imageWidth * model.getFastNetwork().getHeight());
    }

    private void updateItemCount() {
        // For example, 8 entries show 5, 3 show 3, and an empty list shows none.
        itemCount = detailModel.subComponentData.size() > MAX_VISIBLE_COUNT ? MAX_VISIBLE_COUNT : detailModel.subComponentData.size();
    }

    @Override
    public FeatureBusinessViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the layout params from the XML, which is why the
        // width is set on every bind.
        View view = LayoutInflater.from(context).inflate(R.layout.item_featured, null, false);
        return new FeatureBusinessViewHolder(view, imageWidth, imageHeight, widgetClickListener);
    }

    @Override
    public void onBindViewHolder(FeatureBusinessViewHolder holder, int i) {

        // Each recycled view gets the cell width again before its data is bound.
        ViewHolderFactory.setupViewWidth(holder.itemView, cellWidth);
        holder.bindData(detailModel, i);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
