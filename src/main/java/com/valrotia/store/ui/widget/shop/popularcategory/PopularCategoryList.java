/*
 * A LinearLayout that shows a titled three-column grid of category cells and hides itself when the
 * model has no sub-component data. setCategories drives it: it sets its own visibility and that of
 * an optional top divider to match the data, creates a ProductCategoryAdapter on the first call,
 * and on later calls gives the new model to the same adapter and refreshes it. It then sets the
 * title from the model.
 */
package com.valrotia.store.ui.widget.shop.popularcategory;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.widget.DividerGridItemDecoration;
import com.valrotia.store.ui.widget.shop.HeaderListClickListener;
import com.valrotia.store.util.StringUtils;

public class PopularCategoryList extends LinearLayout {

    private TextView text_title;
    private RecyclerView recyclerView;
    private ProductCategoryAdapter adapter;

    public PopularCategoryList(Context context) {
        super(context);
        initComponent();
    }

    private void initComponent() {
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below search this widget.
        LayoutInflater.from(getContext()).inflate(R.layout.item_huge_list, this, true);
        text_title = (TextView) findViewById(R.id.text_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getContext(), DividerGridItemDecoration.LIST_TYPE.GRID));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The grid does not take part in nested scrolling, so a scrolling parent handles the
        // scroll gestures.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }

    public void setTitle(String title) {
        text_title.setText(title);
    }

    public void setCategories(ComponentDetailModel detailModel, HeaderListClickListener widgetClickListener) {
        // The divider may be missing from the inflated layout, which is why both branches check it
        // for null before changing it.
        View view = findViewById(R.id.view_divider_top);
        if (StringUtils.isNullOrEmpty(detailModel.getSubComponentData())) {
            setVisibility(GONE);
            if (view != null)
                view.setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (view != null)
                view.setVisibility(VISIBLE);
            // The adapter is built once and then reused, so the listener given on the first call
            // is kept for every later model.
            if (adapter == null) {
                adapter = new ProductCategoryAdapter(detailModel, widgetClickListener);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateResult(detailModel);
                adapter.notifyDataSetChanged();
            }
            // This chain reads nested objects without null checks, so a model that has
            // sub-components but no title data throws here.
            setTitle(detailModel.getComponentData().getComponentvalue().getTitleValue().getText());
        }
    }
}
