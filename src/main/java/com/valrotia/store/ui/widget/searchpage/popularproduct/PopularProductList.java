/*
 * A vertical LinearLayout that inflates a title, a view-all label and a horizontal RecyclerView of
 * popular products. setProducts is the entry point. With an empty sub-component list it hides the
 * widget and its separator. Otherwise it shows them, creates the adapter on the first call or
 * refreshes it and scrolls back to the start on later calls, and then sets the title from the
 * model. Taps on the title or view-all label go to the listener with the current model, and are
 * ignored until setProducts has supplied a listener.
 */
package com.valrotia.store.ui.widget.searchpage.popularproduct;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.popularproduct.PopularProductModel;
import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.shop.HeaderListClickListener;
import com.valrotia.store.util.StringUtils;

public class PopularProductList extends LinearLayout implements View.OnClickListener {

    private LinearLayoutManager layoutManager;
    /**
     * Kept because initComponent builds the layout manager from it, so the constructor assigns it
     * before calling initComponent.
     */
    private Context context;
    private RecyclerView recyclerView;
    private TextView text_title, text_view_all;
    private PopularProductAdapter adapter;
    private BusinessWidgetClickListener widgetClickListener;
    private PopularProductModel detailModel;

    private void initComponent() {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_popular_product_list, this, true);

        text_title = (TextView) findViewById(R.id.textview_title);
        text_view_all = (TextView) findViewById(R.id.textview_table_view_all);
        text_view_all.setOnClickListener(this);
        text_title.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The manager is kept in a field so that later updates in setProducts can reset the scroll
        // position.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Keeps the horizontal list out of any enclosing nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Item changes never resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
    }


    public PopularProductList(Context context) {
        super(context);
        this.context = context;
        initComponent();
    }

    public void setCategories(ComponentDetailModel model, HeaderListClickListener listener) {

    }

    public void setTitle(String title) {
        text_title.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (widgetClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.textview_title:
                widgetClickListener.onTitleClick(detailModel);
                break;
            case R.id.textview_table_view_all:
                widgetClickListener.onViewAllClick(detailModel);
                break;
        }


    }

    public void setProducts(PopularProductModel detailModel, BusinessWidgetClickListener listener) {

        this.detailModel = detailModel;
        this.widgetClickListener = listener;

        // The separator may be absent from the inflated layout, so each use below is null-checked.
        View seperator = findViewById(R.id.seperator);

        if (StringUtils.isNullOrEmpty(detailModel.subComponentData)) {
            setVisibility(GONE);
            if (seperator != null)
                seperator.setVisibility(GONE);
        } else {

            setVisibility(VISIBLE);
            if (seperator != null)
                seperator.setVisibility(VISIBLE);

            if (adapter == null) {
                // The adapter keeps the listener it gets here. Later calls only replace its model,
                // so a new listener reaches title and view-all taps but not product taps.
                adapter = new PopularProductAdapter(context, detailModel, listener);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateResult(detailModel);
                adapter.notifyDataSetChanged();
                // After a data swap the list returns to the first item at zero offset.
                layoutManager.scrollToPositionWithOffset(0, 0);
            }

            // This only ever makes the label visible and never hides it again.
            if (adapter.HAS_VIEW_MORE) {
                text_view_all.setVisibility(View.VISIBLE);
            }
            // Assumes the component data, its value and its title value are all present; any
            // missing link throws.
            setTitle(detailModel.getComponentData().getComponentvalue().getTitleValue().getText());
        }
    }
}
