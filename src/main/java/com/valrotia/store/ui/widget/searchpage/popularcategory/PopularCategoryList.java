/*
 * A widget that shows a title above a three-column grid of categories separated by divider lines.
 * `setCategories` hides the widget and its separator when there are no entries. Otherwise it
 * creates the adapter on the first call or, on later calls, swaps in the new data and notifies the
 * adapter. Clicks are handled only on grid cells, through the listener given to the adapter when
 * it is created.
 */
package com.valrotia.store.ui.widget.searchpage.popularcategory;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.productcategory.ProductCategoryModel;
import com.valrotia.store.ui.widget.DividerGridItemDecoration;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.StringUtils;

public class PopularCategoryList extends LinearLayout {

    private ProductCategoryAdapter adapter;
    private TextView text_title;
    private RecyclerView recyclerView;

    public PopularCategoryList(Context context) {
        super(context);
        initComponent();
    }

    /**
     * The divider decoration is added only here, once, because adding it again would draw
     * duplicate dividers.
     */
    private void initComponent() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_component_popular_category, this, true);
        text_title = (TextView) findViewById(R.id.text_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getContext(), DividerGridItemDecoration.LIST_TYPE.GRID));
        // Three spans per row, so 7 categories fill three rows, with a single cell in the last
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }

    public void setTitle(String title) {
        this.text_title.setText(title);
    }

    public void setCategories(ProductCategoryModel detailModel, BusinessWidgetClickListener widgetClickListener) {

        View view = findViewById(R.id.view_separator);

        // An empty or null entry list hides the widget together with its separator.
        if (StringUtils.isNullOrEmpty(detailModel.subComponentData)) {
            setVisibility(GONE);
            if (view != null) view.setVisibility(GONE);

        } else {
            setVisibility(VISIBLE);
            if (view != null) view.setVisibility(VISIBLE);

            // Only the first non-empty call creates the adapter and passes it the listener; later
            // calls reuse the same adapter.
            if (adapter == null) {
                adapter = new ProductCategoryAdapter(detailModel, widgetClickListener);
                recyclerView.setAdapter(adapter);
            } else {
                // The adapter reads its count from the model each time, so swapping the model and
                // calling `notifyDataSetChanged` is enough to refresh the grid.
                adapter.updateResult(detailModel);
                adapter.notifyDataSetChanged();
            }
            // The title is read through the model's nested component data.
            setTitle(detailModel.getComponentData().getComponentvalue().getTitleValue().getText());
        }

    }
}
