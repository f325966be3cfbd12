/*
 * A RecyclerView adapter that turns each entry of the model's subComponentData list into a cell
 * showing its tag name and image. Taps are passed to the listener along with the whole list and
 * the tapped position. updateResult only swaps the model, so the caller must ask for a refresh
 * afterwards, as PopularCategoryList does with notifyDataSetChanged.
 */
package com.valrotia.store.ui.widget.shop.popularcategory;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.model.component.SubComponentValueModel;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.widget.shop.HeaderListClickListener;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

public class ProductCategoryAdapter extends RecyclerView.Adapter<ProductCategoryAdapter.MyViewHolder> {

    /**
     * The listener is fixed when the adapter is built; updateResult changes only the model.
     */
    private final HeaderListClickListener widgetClickListener;
    private ComponentDetailModel detailModel;

    public ProductCategoryAdapter(ComponentDetailModel detailModel, HeaderListClickListener widgetClickListener) {
        this.detailModel = detailModel;
        this.widgetClickListener = widgetClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_category, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The position is expected to be below getItemCount, so it always indexes a valid entry of
        // the current list.
        holder.populateView(detailModel.subComponentData.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never called against it.
        return StringUtils.isNullOrEmpty(detailModel.subComponentData) ? 0 : detailModel.subComponentData.size();
    }

    /**
     * No change notification is sent here, so the grid keeps showing old rows until the caller
     * notifies it.
     */
    public void updateResult(ComponentDetailModel detailModel) {
        this.detailModel = detailModel;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image_category;
        private final TextView text_category_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            image_category = (ImageView) itemView.findViewById(R.id.image_category);
            text_category_name = (TextView) itemView.findViewById(R.id.text_category_name);
        }

        public void populateView(SubComponentValueModel model) {
            text_category_name.setText(model.tag_name);
            // The image configuration is read again from preferences on every bind, so a change to
            // it shows up the next time a cell is bound.
            ImageConfigModel uiConfigModel = PreferenceUtils.getImageConfiguration();
            ComponentConfigModel configModel = uiConfigModel.popularCategory;
            ImageLoaderUtils.displayImage(image_category, model.image, 6 , configModel);
            // Holders are recycled, so each bind sets a new listener that replaces the one from
            // the previous item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both the list and the position are read when the tap happens, not when the
                    // cell was bound, so after updateResult the listener gets the newer list.
                    widgetClickListener.onItemClick(detailModel.getSubComponentData(), getAdapterPosition());
                }
            });
        }
    }
}
