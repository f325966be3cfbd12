/*
 * Feeds the category grid one cell per entry, with no cap on the number of cells. The count is
 * read from the current model on every call, so `updateResult` followed by a notify refreshes the
 * grid. Each cell shows a tag name and an image loaded with the popular-category configuration.
 * Tapping a cell reports the whole model and the cell's position to the listener.
 */
package com.valrotia.store.ui.widget.searchpage.popularcategory;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.productcategory.ProductCategoryModel;
import com.valrotia.store.network.volley.model.discover.productcategory.ProductCategorySubComponentValueModel;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

public class ProductCategoryAdapter extends RecyclerView.Adapter<ProductCategoryAdapter.MyViewHolder> {

        /**
         * Replaced by `updateResult`. View holders read this field when a click happens, so a
         * click after a swap reports the new model.
         */
        private ProductCategoryModel detailModel;

        private final BusinessWidgetClickListener widgetClickListener;

        public ProductCategoryAdapter(ProductCategoryModel detailModel, BusinessWidgetClickListener widgetClickListener) {
            this.detailModel = detailModel;
            this.widgetClickListener = widgetClickListener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view is inflated against the parent without attaching it, so it gets layout
            // params from the grid.
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_popular_category, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.populateView(detailModel.subComponentData.get(position).value);
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives 0. Otherwise every entry becomes a cell, so 10 entries
            // give 10 cells, unlike the business adapter's cap of six.
            return StringUtils.isNullOrEmpty(detailModel.subComponentData) ? 0 : detailModel.subComponentData.size();
        }

        /**
         * Does not notify the adapter; `PopularCategoryList` calls `notifyDataSetChanged` right
         * after this.
         */
        public void updateResult(ProductCategoryModel detailModel) {
            this.detailModel = detailModel;
        }

        /**
         * An inner, non-static class, so the click handler can read the adapter's current model
         * and listener.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            private final ImageView image_category;
            private final TextView text_category_name;

            public MyViewHolder(View itemView) {
                super(itemView);
                image_category = (ImageView) itemView.findViewById(R.id.image_category);
                text_category_name = (TextView) itemView.findViewById(R.id.text_category_name);
            }

            public void populateView(ProductCategorySubComponentValueModel model) {
                text_category_name.setText(model.tag_name);

                // The image configuration is fetched again on every bind.
                ImageConfigModel uiConfigModel = PreferenceUtils.getImageConfiguration();
                ComponentConfigModel config = uiConfigModel.popularCategory;

                ImageLoaderUtils.displayImage(image_category, model.image, 6, config);

                // Each bind installs a new click listener that replaces the previous one. The
                // position is read at click time rather than at bind time.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        widgetClickListener.onItemClick(detailModel, getAdapterPosition());
                    }
                });
            }
        }
    }
