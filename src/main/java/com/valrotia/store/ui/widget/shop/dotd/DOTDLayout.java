/*
 * Shows a titled horizontal strip of deal items, with a countdown drawn in the view-all text.
 * setItems hides the strip for an empty list; otherwise it creates or refreshes a DOTDAdapter,
 * sets the title and calls displayTimer. displayTimer picks the starting time, and startTimer
 * posts a runnable on a Handler that ticks the text once a second. Attaching to a window restarts
 * the countdown and detaching stops it, while title and view-all clicks go to the listener stored
 * by setItems.
 */
package com.valrotia.store.ui.widget.shop.dotd;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import com.valrotia.store.util.TimeUtils;

public class DOTDLayout extends LinearLayout implements View.OnClickListener {

    private TextView text_title, text_view_all;
    private RecyclerView recyclerView;
    private DOTDAdapter adapter;
    private ComponentDetailModel detailModel;
    private HeaderListClickListener listener;
    private Handler dotdTimer;
    private Runnable runnable;
    private Context context;
    /**
     * -1 means unset; any value from setTimeRemain of zero or more replaces the model's remaining
     * time in displayTimer.
     */
    private long timeRemaining = -1;

    public DOTDLayout(Context context) {
        super(context);
        this.context = context;
        initComponent();
    }

    private void initComponent() {

        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated layout must hold text_title, text_view_all and recyclerView, since they are
        // used below without null checks.
        inflater.inflate(2130968850, this, true);

        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setOnClickListener(this);

        text_view_all = (TextView) findViewById(R.id.text_view_all);
        text_view_all.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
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
                // The listener stays null until setItems accepts a non-empty list, so clicks
                // before that do nothing.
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

    void displayTimer() {
        // Returns when setItems has not yet stored a model, as when the view attaches before any
        // data arrives.
        if (detailModel == null) return;
        long time = detailModel.getComponentData().getValue().getTimerValue().getTimeRemaining();
        // The model's time must be positive even when timeRemaining will replace it. For example,
        // a model time of 0 with timeRemaining 60000 leaves the text empty and starts no
        // countdown.
        if (time > 0) {
            text_view_all.setVisibility(VISIBLE);
            text_view_all.setTextColor(ContextCompat.getColor(getContext(), 2131558493));
            if (timeRemaining > -1) {
                time = timeRemaining;
            }
            text_view_all.setText(TimeUtils.formatLong(time, "HH:mm:ss"));
            // Each call restarts the countdown from time, because startTimer drops any runnable
            // already posted.
            startTimer(time);
        } else {
            // A zero or negative time empties the text without changing its visibility.
            text_view_all.setText("");
        }
    }

    private void startTimer(final long time) {
        // Cancels the earlier runnable first, so two countdowns never write to the same text.
        if (dotdTimer != null) {
            dotdTimer.removeCallbacks(runnable);
            dotdTimer = null;
            runnable = null;
        }
        // new Handler() binds to the calling thread's Looper, so this must run on the UI thread
        // for the runnable to touch the views.
        dotdTimer = new Handler();
        runnable = new Runnable() {
            // Long.MIN_VALUE marks "not started", and the first run seeds it from time. Example:
            // 2500 shows 1500, 500 and -500, and the next run stops.
            private long innerTime = Long.MIN_VALUE;

            @Override
            public void run() {
                if (innerTime == Long.MIN_VALUE) {
                    innerTime = time;
                }
                // Ends the countdown once the time has gone below -1.
                if (innerTime > -1) {
                    innerTime -= 1000;
                    text_view_all.setText(TimeUtils.formatLong(innerTime, "HH:mm:ss"));
                    // Reposts through the fields, so stopTimer removing callbacks and clearing
                    // them ends the loop.
                    dotdTimer.postDelayed(runnable, 1000);
                } else {
                    stopTimer();
                }
            }
        };
        dotdTimer.postDelayed(runnable, 1000);
    }

    public void setItems(ComponentDetailModel detailModel, HeaderListClickListener listener) {

        View view = findViewById(R.id.item_shadow_above);
        // For an empty list, the earlier model, listener and adapter contents are kept, and only
        // visibility changes.
        if (StringUtils.isNullOrEmpty(detailModel.getSubComponentData())) {
            setVisibility(GONE);
            if (view != null) view.setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (view != null) view.setVisibility(VISIBLE);
            this.detailModel = detailModel;
            this.listener = listener;
            // The adapter is built once, with the first listener. Later calls only swap its data,
            // so a new listener reaches title and view-all clicks but not item clicks.
            if (adapter == null) {
                adapter = new DOTDAdapter(context, this.detailModel, this.listener);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateResult(this.detailModel);
                adapter.notifyDataSetChanged();
            }
            setTitle(this.detailModel.getComponentData().getComponentvalue().getTitleValue().getText());
            displayTimer();
        }

    }

    public void stopTimer() {
        if (dotdTimer != null) dotdTimer.removeCallbacks(runnable);
        dotdTimer = null;
        runnable = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts again from the model time or timeRemaining, because the ticked-down value lived
        // only inside the discarded runnable.
        displayTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes pending callbacks so the handler stops updating a view that has left the window.
        stopTimer();
    }

    public void setTimeRemain(long timeRemain) {
        // Takes effect at the next displayTimer call, made from setItems or on attach.
        this.timeRemaining = timeRemain;
    }
}
