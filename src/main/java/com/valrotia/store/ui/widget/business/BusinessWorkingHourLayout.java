/*
 * Shows a business's opening times as a vertical list under a "Working Hours" heading, and hides
 * itself when there are none.
 */
package com.valrotia.store.ui.widget.business;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.business.WorkingHours;
import com.valrotia.store.ui.adapters.business.BusinessTimingAdapter;
import com.valrotia.store.util.StringUtils;

import java.util.List;

public class BusinessWorkingHourLayout extends LinearLayout {

    private RecyclerView recyclerView;

    public BusinessWorkingHourLayout(Context context) {
        super(context);
        initComponent();
    }

    private void initComponent() {
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.business_working_hour_widget, this, true);
        ((TextView) findViewById(R.id.text_heading)).setText("Working Hours");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The RecyclerView needs a layout manager before it can lay out any rows; this one stacks
        // them vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setBusinessTiming(List<WorkingHours> workingHours) {

        // Null and empty lists both hide the widget. Any other call makes it visible again, so the
        // widget can be refilled for another business.
        if (StringUtils.isNullOrEmpty(workingHours)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // A new adapter is built on each call, replacing all previous rows.
            BusinessTimingAdapter businessTimingAdapter = new BusinessTimingAdapter(workingHours);
            recyclerView.setAdapter(businessTimingAdapter);
        }

    }


}
