/*
 * Supplies business cells to a RecyclerView and shows at most six of them. The constructor first
 * works out the cell width and image pixel sizes from dimension resources and the image
 * configuration, then derives the item count from the model. `updateResult` swaps in a new model
 * and recounts, but the caller must notify the adapter afterwards. `HAS_VIEW_MORE` is static, so
 * every instance of this adapter shares it.
 */
package com.valrotia.store.ui.widget.searchpage.popularbusiness;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.popularbusiness.PopularBusinessModel;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.viewholder.ViewHolderFactory;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.PreferenceUtils;

public class PopularBusinessAdapter extends RecyclerView.Adapter<PopularBusinessViewHolder> {
    /**
     * Shared by every adapter instance, so it holds whatever the most recent `updateItemCount`
     * call on any instance computed.
     */
    public static boolean HAS_VIEW_MORE = false ;
    private final BusinessWidgetClickListener widgetClickListener;
    private PopularBusinessModel detailModel;
    private int imageWidth, imageHeight, cellWidth;
    private Context context;
    private ComponentConfigModel config;
    private int itemCount;

    public PopularBusinessAdapter(Context context, PopularBusinessModel detailModel, BusinessWidgetClickListener widgetClickListener) {
        this.context = context;
        this.detailModel = detailModel;
        this.widgetClickListener = widgetClickListener;
        initPageWidth();
        updateItemCount();
    }

    /**
     * The image width is the cell width minus the second dimension, and the height scales that
     * width by the fast-network height factor. For example, a 300px cell minus 20px gives a 280px
     * width, and a factor of 0.75 gives a 210px height. This runs in the constructor because
     * `onCreateViewHolder` passes these sizes to each holder.
     */
    void initPageWidth() {
        ImageConfigModel uiConfigModel = PreferenceUtils.getImageConfiguration();
        config = uiConfigModel.businessListCell;
        cellWidth = context.getResources().getDimensionPixelSize(R.dimen.popular_business_cell_width);
        imageWidth =  cellWidth-context.getResources().getDimensionPixelSize(R.dimen.popular_business_image_width);
        imageHeight = (int) (imageWidth * config.getFastNetwork().getHeight());
    }

    /**
     * More than five entries caps the list at six items and sets the flag. For example, 8 entries
     * give a count of 6 with the flag true, while 5 entries give 5 with the flag false, and an
     * empty list gives 0.
     */
    void updateItemCount(){
        HAS_VIEW_MORE = detailModel.subComponentData.size() > 5 ;
        itemCount = HAS_VIEW_MORE ? 6 : detailModel.subComponentData.size();
    }

    @Override
    public PopularBusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so it gets no layout params from the parent;
        // `onBindViewHolder` sets the width explicitly instead.
        return new PopularBusinessViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_popular_business_list, null, false), imageWidth, imageHeight, widgetClickListener);
    }

    @Override
    public void onBindViewHolder(PopularBusinessViewHolder holder, int position) {
        // Forces each bound cell to the computed cell width.
        ViewHolderFactory.setupViewWidth(holder.itemView, cellWidth);
        holder.bindData(detailModel, position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Only swaps the model and recounts; the caller still has to call `notifyDataSetChanged` for
     * the list to redraw.
     */
    public void updateResult(PopularBusinessModel detailModel) {
        this.detailModel = detailModel;
        updateItemCount();
    }
}
