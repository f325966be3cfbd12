/*
 * A vertical widget that shows a title, a "view all" label and a horizontal list of businesses.
 * `setBusinessData` hides the widget and its separator when there are no entries. Otherwise it
 * stores the model and listener, creates the adapter on the first call or, on later calls,
 * refreshes it and scrolls back to the first cell. Clicks on the title or "view all" pass the
 * stored model to the listener.
 */
package com.valrotia.store.ui.widget.searchpage.popularbusiness;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.popularbusiness.PopularBusinessModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.StringUtils;

public class PopularBusinessList extends LinearLayout implements View.OnClickListener {

    private Context context;
    private PopularBusinessAdapter adapter;
    private TextView text_title, text_view_all;
    private RecyclerView recyclerView;

    private PopularBusinessModel detailModel;
    private BusinessWidgetClickListener widgetClickListener;

    private LinearLayoutManager layoutManager;

    public PopularBusinessList(Context context) {
        super(context);
        this.context = context;
        initComponent();
    }

    /**
     * The inflated layout is attached to this view, so the `findViewById` calls below search its
     * children. Nested scrolling is turned off so the list does not take scroll gestures from an
     * enclosing scrolling parent.
     */
    private void initComponent() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_component_popular_business, this, true);

        text_title = (TextView) findViewById(R.id.text_title);
        text_view_all = (TextView) findViewById(R.id.text_view_all);

        text_view_all.setOnClickListener(this);
        text_title.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The layout manager is kept in a field so that `setBusinessData` can reset the scroll
        // position after a refresh.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }

    public void setTitle(String title) {
        this.text_title.setText(title);
    }

    @Override
    public void onClick(View view) {
        // Until `setBusinessData` has stored a listener from a non-empty model, clicks are
        // ignored.
        if (widgetClickListener == null) return;
        switch (view.getId()) {
            case R.id.text_title:
                widgetClickListener.onTitleClick(detailModel);
                break;
            case R.id.text_view_all:
                widgetClickListener.onViewAllClick(detailModel);
                break;
        }
    }

    public void setBusinessData(PopularBusinessModel detailModel, BusinessWidgetClickListener widgetClickListener) {

        // The separator may not exist in the inflated layout, so each use below checks it for
        // null.
        View view = findViewById(R.id.view_separator);

        // An empty or null entry list hides the widget and leaves the previously stored model and
        // listener as they were.
        if (StringUtils.isNullOrEmpty(detailModel.subComponentData)) {
            setVisibility(GONE);
            if (view!=null) view.setVisibility(GONE);

        } else {
            setVisibility(VISIBLE);
            if (view!=null) view.setVisibility(VISIBLE);

            this.detailModel = detailModel;
            this.widgetClickListener = widgetClickListener;

            // On the first call the adapter is created with the listener. On later calls the same
            // adapter is reused: its model is swapped, it is notified, and the list is scrolled
            // back to its first cell.
            if (adapter == null) {
                adapter = new PopularBusinessAdapter(this.context, detailModel, widgetClickListener);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateResult(detailModel);
                adapter.notifyDataSetChanged();
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
            text_view_all.setVisibility(VISIBLE);
            recyclerView.setAdapter(adapter);
            // The title is read through the model's nested component data.
            setTitle(detailModel.getComponentData().getComponentvalue().getTitleValue().getText());
        }

    }
}
