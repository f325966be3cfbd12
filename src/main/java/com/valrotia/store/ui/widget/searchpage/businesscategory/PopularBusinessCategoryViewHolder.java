/*
 * Binds one business category page: its name, a banner image and a two-column grid of its
 * sub-category names. Taps on the name or image report the whole model and this page's position as
 * an item click. Sub-category taps go through the nested BusinessCategoryAdapter. The nested
 * adapter is created on the first bind and reused on later binds as holders get recycled.
 */
package com.valrotia.store.ui.widget.searchpage.businesscategory;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.businesscategory.BusinessCategoriesModel;
import com.valrotia.store.network.volley.model.discover.businesscategory.BusinessCategoriesSubComponentValueModel;
import com.valrotia.store.ui.viewholder.home.BaseViewHolder;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.ImageLoaderUtils;

public class PopularBusinessCategoryViewHolder extends BaseViewHolder {

    private BusinessCategoriesModel detailModel;
    private final TextView text_type;
    private final ImageView imageView;
    private final RecyclerView recyclerView;

    private final BusinessWidgetClickListener widgetClickListener;
    private final BusinessCategoryAdapter.BusinessCategoryClickListener categoryClick;

    private BusinessCategoryAdapter adapter;

    private final int imageWidth;
    private final int imageHeight;

    private int position;

    public PopularBusinessCategoryViewHolder(View itemView, int imageWidth, int imageHeight,
                                             BusinessWidgetClickListener widgetClickListener,
                                             BusinessCategoryAdapter.BusinessCategoryClickListener categoryClick) {
        super(itemView);

        this.widgetClickListener = widgetClickListener;
        this.categoryClick = categoryClick;

        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        text_type = itemView.findViewById(R.id.text_type);
        imageView = itemView.findViewById(R.id.img_reward);
        recyclerView = itemView.findViewById(R.id.rv_groups);
        // With two columns, the at most ten sub-categories fill at most five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
        text_type.setOnClickListener(this);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Uses the model and position stored by the last bindData, so a recycled holder reports
        // the page it shows now.
        widgetClickListener.onItemClick(detailModel, position);
    }

    public void bindData(BusinessCategoriesModel detailModel, int position) {
        this.detailModel = detailModel;
        this.position = position;

        // position indexes subComponentData directly and must be within its size.
        BusinessCategoriesSubComponentValueModel model = detailModel.subComponentData.get(position).value;
        text_type.setText(model.name);

        ImageLoaderUtils.displayImage(imageView, model.image,
                3, imageWidth, imageHeight);


        // A reused holder gets the new sub-category list through updateResult plus
        // notifyDataSetChanged instead of a fresh adapter. Its category click listener stays the
        // one given at construction.
        if (adapter == null) {
            recyclerView.setAdapter(adapter = new BusinessCategoryAdapter(model, categoryClick));
        } else {
            adapter.updateResult(model);
            adapter.notifyDataSetChanged();
        }
    }
}
