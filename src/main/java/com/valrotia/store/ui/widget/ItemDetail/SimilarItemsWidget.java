/*
 * A horizontal list of similar items with a title, built as a custom LinearLayout. Each of the
 * three constructors inflates the same layout through `initView`, so the widget works whether it
 * is created in code or from XML. `setItems` makes the widget visible and installs a fresh adapter
 * bound to the given fragment.
 */
package com.valrotia.store.ui.widget.ItemDetail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.itemdetail.SimilarItem;
import com.valrotia.store.ui.adapters.itemdetail.SimilarItemAdapter;
import com.valrotia.store.ui.fragment.itemdetail.ItemDetailFragment;

import java.util.List;

public class SimilarItemsWidget extends LinearLayout {

    private TextView textTitle;
    private RecyclerView listView;
    private View view;

    public SimilarItemsWidget(Context context) {
        super(context);
        initView();
    }

    public SimilarItemsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimilarItemsWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Inflating with attachToRoot true returns the root passed in, so `view` is this widget
     * itself. `hideView` and `showView` therefore toggle the whole widget.
     */
    private void initView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.widget_list_similar_items, this, true);
        textTitle = (TextView) view.findViewById(R.id.textTitle);
        listView = (RecyclerView) view.findViewById(R.id.list_items);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Each call replaces the adapter, so items from earlier calls are not kept.
     */
    public void setItems(String title, List<SimilarItem> list, ItemDetailFragment fragment) {
        showView();
        textTitle.setText(title);
        listView.setAdapter(new SimilarItemAdapter<>(list, fragment));
    }

    public void hideView() {
        view.setVisibility(GONE);
    }

    public void showView() {
        view.setVisibility(VISIBLE);
    }
}
