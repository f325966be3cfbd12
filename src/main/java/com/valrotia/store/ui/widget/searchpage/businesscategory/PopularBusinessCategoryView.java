/*
 * Shows a titled, horizontally scrolling strip of business categories with a view-all link. Title
 * and view-all taps are reported with the whole model, while category and sub-category taps are
 * passed down through BusinessCategoryPagerAdapter. setBusinessCategories drives everything: it
 * hides the widget when there is no data, otherwise stores the model and listener that onClick
 * reads, creates the adapter on first use and reuses it afterwards. The title text comes from the
 * model's component data rather than from a string the caller supplies.
 */
package com.valrotia.store.ui.widget.searchpage.businesscategory;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.businesscategory.BusinessCategoriesModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.StringUtils;

public class PopularBusinessCategoryView extends LinearLayout implements View.OnClickListener {

    private BusinessCategoryPagerAdapter adapter;

    private BusinessCategoriesModel detailModel;

    private RecyclerView recyclerView;
    private TextView text_title;
    private TextView text_view_all;

    private BusinessWidgetClickListener widgetClickListener;

    private LinearLayoutManager layoutManager;

    public PopularBusinessCategoryView(Context context) {
        super(context);
        initComponent();
    }

    public void setTitle(String title) {
        text_title.setText(title);
    }

    private void initComponent() {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.business_category_view, this, true);

        text_title = findViewById(R.id.text_title);
        text_view_all = findViewById(R.id.text_view_all);

        text_view_all.setOnClickListener(this);
        text_title.setOnClickListener(this);

        recyclerView = findViewById(R.id.rv_groups);
        // Pages scroll sideways, and nested scrolling with a parent is turned off. Fixed size
        // tells the RecyclerView that item changes do not alter its own size.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onClick(View view) {
        // Until data has been set, the listener is null and taps on the title or view-all link do
        // nothing.
        if (widgetClickListener != null) {
            switch (view.getId()) {
                case R.id.text_title:
                    widgetClickListener.onTitleClick(detailModel);
                    break;
                case R.id.text_view_all:
                    widgetClickListener.onViewAllClick(detailModel);
                    break;
            }
        }
    }

    public void setBusinessCategories(BusinessCategoriesModel detailModel,
                                      BusinessWidgetClickListener widgetClickListener,
                                      BusinessCategoryAdapter.BusinessCategoryClickListener businessCategoryClickListener) {
        View view = findViewById(R.id.linear_title_container);
        if (StringUtils.isNullOrEmpty(detailModel.subComponentData)) {
            setVisibility(View.GONE);
            if (view != null)
                view.setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            if (view != null)
                view.setVisibility(View.VISIBLE);

            this.detailModel = detailModel;
            this.widgetClickListener = widgetClickListener;

            // The first call builds the adapter with both listeners. Later calls only swap the
            // model, so listeners passed in then do not reach the adapter's pages.
            if (adapter == null) {
                adapter = new BusinessCategoryPagerAdapter(getContext(),
                        detailModel, widgetClickListener, businessCategoryClickListener);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateResult(detailModel);
                adapter.notifyDataSetChanged();
                // After new data is bound, the strip jumps back to its first page.
                layoutManager.scrollToPositionWithOffset(0, 0);
            }

            text_view_all.setVisibility(View.VISIBLE);

            setTitle(detailModel.getComponentData().getComponentvalue().getTitleValue().getText());
        }


    }
}
