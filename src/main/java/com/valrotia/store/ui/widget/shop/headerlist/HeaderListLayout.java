/*
 * Lays out a title, a view-all text and a horizontal list of a component's sub-items, and routes
 * clicks on all three to a HeaderListClickListener. setItems stores the model and listener and
 * hides everything for an empty list. Otherwise it creates or refreshes a HeaderListAdapter,
 * scrolls a reused list back to the start, shows view-all only when the adapter reports more items
 * than it shows, and sets the title.
 */
package com.valrotia.store.ui.widget.shop.headerlist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.widget.shop.HeaderListClickListener;
import com.valrotia.store.util.StringUtils;

public class HeaderListLayout extends LinearLayout implements View.OnClickListener {

    private TextView text_title, text_view_all;
    private RecyclerView recyclerView;
    /**
     * Kept as a field so that setItems can reset the scroll position when new data arrives.
     */
    private LinearLayoutManager layoutManager;
    private HeaderListAdapter adapter;
    private ComponentDetailModel detailModel;
    private Context context;

    private HeaderListClickListener listener;

    public HeaderListLayout(Context context) {
        super(context);
        this.context = context;
        initComponent();
    }

    private void initComponent() {

        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout must hold text_title, text_view_all and recyclerView, since they are
        // used without null checks.
        inflater.inflate(2130968850, this, true);

        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setOnClickListener(this);

        text_view_all = (TextView) findViewById(R.id.text_view_all);
        text_view_all.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }

    public void setTitle(String title) {
        text_title.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_title:   // title is clickable
                // The listener is null until the first setItems call, so earlier clicks are
                // ignored.
                if (listener != null) {
                    listener.onTitleClick(detailModel);
                }
                break;

            case R.id.text_view_all:    // view all is clickable
                if (listener != null) {
                    listener.onViewAllClick(detailModel);
                }
                break;
        }
    }

    public void setItems(ComponentDetailModel detailModel, HeaderListClickListener listener) {
        // Both are stored even for an empty list, so title and view-all clicks always report the
        // last call's values.
        this.listener = listener;
        this.detailModel = detailModel;
        View view = findViewById(R.id.item_shadow_above);
        if (StringUtils.isNullOrEmpty(detailModel.getSubComponentData())) {
            setVisibility(GONE);
            if (view != null) view.setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (view != null) view.setVisibility(VISIBLE);


            // The adapter keeps the listener from its creation; later calls replace only its data.
            if (adapter == null) {
                adapter = new HeaderListAdapter(context, detailModel, this.listener);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateResult(detailModel);
                adapter.notifyDataSetChanged();
                // Returns a reused list to its first item, which would otherwise keep the scroll
                // offset left from earlier data.
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
            // View-all is shown only when the adapter has overflow, and hidden otherwise so a
            // reused layout does not keep it from earlier data.
            if (adapter.HAS_VIEW_MORE) {
                text_view_all.setVisibility(VISIBLE);
            } else {
                text_view_all.setVisibility(GONE);
            }
            setTitle(detailModel.getComponentData().getComponentvalue().getTitleValue().getText());
        }
    }
}
