/*
 * A vertical widget made of a title, a view-all link and a horizontal RecyclerView of featured
 * cards. setBusinessData hides the whole widget when there are no entries. Otherwise it stores the
 * model and listener, creates the adapter on the first call, and on later calls reuses the adapter
 * and scrolls back to the first card. Title and view-all taps pass the currently stored model to
 * the listener.
 */
package com.valrotia.store.ui.widget.searchpage.featurebusiness;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.discover.featurebusiness.FeaturedBusinessModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.StringUtils;

public class FeaturedBusinessList extends LinearLayout implements View.OnClickListener {


    private RecyclerView recyclerView;
    private FeaturedBusinessAdapter adapter;
    private FeaturedBusinessModel detailModel;
    private BusinessWidgetClickListener widgetClickListener;
    private TextView text_title, text_view_all;
    private Context context;
    private LinearLayoutManager layoutManager;

    public FeaturedBusinessList(Context context) {
        super(context);
        this.context = context;
        initComponent();
    }

    private void initComponent() {
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_feature_list, this, true);
        text_title = (TextView) findViewById(R.id.text_title);
        text_view_all = (TextView) findViewById(R.id.text_view_all);
        text_view_all.setOnClickListener(this);
        text_title.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The manager is kept in a field so that later data sets can reset the scroll position.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Disabling nested scrolling keeps this horizontal row out of its parent's nested scroll.
        // Fixed size lets adapter changes skip relaying out the RecyclerView itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }

    public void setTitle(String title) {
        text_title.setText(title);
    }


    @Override
    public void onClick(View view) {
        // Until setBusinessData has run with data, no listener is set and taps are ignored.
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

    public void setBusinessData(FeaturedBusinessModel detailModel, BusinessWidgetClickListener widgetClickListener) {
        // The view_root child may be absent from this layout, hence the null checks.
        View def= findViewById(R.id.view_root);
        // An empty or null entry list hides the widget and returns before storing anything, so the
        // previous model and listener stay in place.
        if(StringUtils.isNullOrEmpty(detailModel.subComponentData)){
            setVisibility(GONE);
            if(def!=null)def.setVisibility(GONE);
            return;
        }else {
            setVisibility(VISIBLE);
            if(def!=null)def.setVisibility(VISIBLE);
        }

        this.detailModel = detailModel;
        this.widgetClickListener = widgetClickListener;
        if (adapter == null) {
            // The adapter keeps the listener it was created with. Later calls pass their model
            // through updateResult, but their listener reaches only this widget's own clicks.
            adapter = new FeaturedBusinessAdapter(context, detailModel, widgetClickListener);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateResult(detailModel);
            adapter.notifyDataSetChanged();
            // Scrolls back to the first card so a new data set does not open at the old scroll
            // offset.
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        text_view_all.setVisibility(View.VISIBLE);
        // The whole getter chain must be non-null, or setting the title throws.
        setTitle(detailModel.getComponentData().getComponentvalue().getTitleValue().getText());
    }
}
