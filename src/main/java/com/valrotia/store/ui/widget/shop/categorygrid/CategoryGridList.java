/*
 * A LinearLayout with a title, a view-all label and a two-column grid of categories. setCategories
 * hides the widget and its separator for an empty sub-component list. Otherwise it stores the
 * model and listener, creates the CategoryGridAdapter on first use or swaps its model and notifies
 * it, and sets the title. Title and view-all taps go to the stored listener with the stored model.
 */
package com.valrotia.store.ui.widget.shop.categorygrid;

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

public class CategoryGridList extends LinearLayout implements View.OnClickListener {
    private HeaderListClickListener listener;
    private RecyclerView recyclerView;
    private TextView text_title;
    private CategoryGridAdapter adapter;
    private ComponentDetailModel detailModel;

    private void initComponent() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_category_grid_list, this, true);

        text_title = (TextView) findViewById(R.id.textview_title);
        text_title.setOnClickListener(this);
        findViewById(R.id.textview_table_view_all).setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Added once here; each further addItemDecoration call would stack another divider.
        recyclerView.addItemDecoration(new DividerGridItemDecoration(
                getContext(), DividerGridItemDecoration.LIST_TYPE.GRID));
        recyclerView.setHasFixedSize(true);
        // Two columns, which with the adapter's cap of four items gives at most two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }


    public CategoryGridList(Context context) {
        super(context);
        initComponent();
    }

    public void setTitle(String title) {
        text_title.setText(title);
    }

    public void setCategories(ComponentDetailModel detailModel, HeaderListClickListener headerClickListener) {

        View seperator = findViewById(R.id.seperator);

        // When the widget is hidden, the model and listener from the previous call are kept.
        if (StringUtils.isNullOrEmpty(detailModel.getSubComponentData())) {
            setVisibility(GONE);
            if (seperator != null)
                seperator.setVisibility(GONE);
        } else {

            setVisibility(VISIBLE);
            if (seperator != null)
                seperator.setVisibility(VISIBLE);

            this.detailModel = detailModel;
            listener = headerClickListener;

            if (adapter == null) {
                // The adapter keeps this listener; later calls pass only the model, so a new
                // listener reaches title and view-all taps but not grid cell taps.
                adapter = new CategoryGridAdapter(getContext(), detailModel, listener);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateResult(detailModel);
                adapter.notifyDataSetChanged();
            }
            // Assumes the component data, its value and its title value are all present.
            setTitle(detailModel.getComponentData().getComponentvalue().getTitleValue().getText());
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before setCategories has stored a listener do nothing.
        switch (v.getId()) {
            case R.id.textview_title:
                if (listener != null) {
                    listener.onTitleClick(detailModel);
                }
                break;
            case R.id.textview_table_view_all:
                if (listener != null) {
                    listener.onViewAllClick(detailModel);
                }
                break;
        }
    }
}
