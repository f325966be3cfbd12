/*
 * Vertical widget with a title, a "view all" link and a horizontal, non-nested-scrolling
 * RecyclerView of review cards. setReviewData takes either a HelpfulReviewsModel or a list of
 * review values; when the data has no entries it hides the widget, and otherwise it stores the
 * data, installs or refreshes an adapter and sets the title. Taps on the title and on "view all"
 * pass the stored data to the widget click listener, so they do nothing until setReviewData has
 * supplied a listener.
 */
package com.valrotia.store.ui.widget.searchpage.helpfulreview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsModel;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsSubComponentValueModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.StringUtils;

import java.util.List;

public class HelpfulReviewLayout extends LinearLayout implements View.OnClickListener {
    private RecyclerView recyclerView;
    private HelpfulReviewAdapter adapter;
    private TextView text_title;
    private TextView text_view_all;
    private HelpfulReviewsModel detailModel;
    private List<HelpfulReviewsSubComponentValueModel> bizReviews;
    private BusinessWidgetClickListener widgetClickListener;
    private LinearLayoutManager layoutManager;

    public HelpfulReviewLayout(Context context) {
        super(context);
        initComponent();
    }

    /**
     * The layout is inflated into this view itself (attach true), which is why the later
     * findViewById calls find the title, link and list.
     */
    private void initComponent() {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_recycler_list_helpfulreviews, this, true);
        text_title = (TextView) findViewById(R.id.text_title);
        text_view_all = (TextView) findViewById(R.id.text_view_all);
        text_view_all.setOnClickListener(this);
        text_title.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The manager is kept in a field so setReviewData can scroll back to the first card on
        // refresh.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }

    public void setTitle(String title) {
        text_title.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (widgetClickListener != null) {
            switch (v.getId()) {
                case R.id.text_title:
                    // Passes the model when one is stored, otherwise the list; the same choice is
                    // made for "view all".
                    widgetClickListener.onTitleClick(detailModel == null ? bizReviews : detailModel);
                    break;
                case R.id.text_view_all:
                    widgetClickListener.onViewAllClick(detailModel == null ? bizReviews : detailModel);
                    break;
            }
        }
    }

    /**
     * Model overload: on the first call it creates the adapter, and on later calls it reuses that
     * adapter.
     */
    public void setReviewData(HelpfulReviewsModel model, BusinessWidgetClickListener widgetClickListener) {
        // The optional view_horizontal view is hidden and shown together with the widget.
        View view = findViewById(R.id.view_horizontal);

        if (StringUtils.isNullOrEmpty(model.subComponentData)) {
            setVisibility(GONE);
            if (view != null)
                view.setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (view != null)
                view.setVisibility(VISIBLE);
            detailModel = model;
            this.widgetClickListener = widgetClickListener;
            // On later calls the model is swapped, every row is rebound and the list jumps back to
            // position 0.
            if (adapter == null) {
                adapter = new HelpfulReviewAdapter(getContext(), model, widgetClickListener);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateResult(model);
                adapter.notifyDataSetChanged();
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
            // For example, 3 reviews exceed the limit of 2 and show "view all", while 2 hide it.
            if (adapter.getItemCount() > adapter.MAX_VISIBLE_COUNT) {
                text_view_all.setVisibility(VISIBLE);
            } else {
                text_view_all.setVisibility(GONE);
            }
            // The title comes from the model's component data, not from the reviews.
            setTitle(model.getComponentData().getComponentvalue().getTitleValue().getText());
        }
    }


    /**
     * List overload: it builds a new adapter on every call, leaves the adapter field untouched and
     * leaves view_horizontal alone.
     */
    public void setReviewData(List<HelpfulReviewsSubComponentValueModel> model, BusinessWidgetClickListener<HelpfulReviewsModel> widgetClickListener) {
        if (StringUtils.isNullOrEmpty(model)) {
            setVisibility(GONE);
        } else {
            bizReviews = model;
            setVisibility(VISIBLE);
            this.widgetClickListener = widgetClickListener;
            HelpfulReviewAdapter adapter = new HelpfulReviewAdapter(getContext(), model, widgetClickListener);

            // Here the link is only ever made visible; it is not hidden when the list has two or
            // fewer reviews.
            if (model.size() > adapter.MAX_VISIBLE_COUNT) {
                text_view_all.setVisibility(VISIBLE);
            }
            recyclerView.setAdapter(adapter);

            // The list has no title of its own, so a fixed title is used.
            setTitle("Reviews");
        }
    }

}
