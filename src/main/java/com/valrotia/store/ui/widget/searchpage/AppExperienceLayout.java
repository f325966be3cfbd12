/*
 * Inflates a two-choice prompt into a vertical LinearLayout and turns taps on its text_no and
 * text_yes views into onNoClick and onYesClick calls on the listener passed to the constructor.
 * The layout is inflated and both click handlers are wired during construction, before the caller
 * gets the view back.
 */
package com.valrotia.store.ui.widget.searchpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valrotia.store.R;

public class AppExperienceLayout extends LinearLayout implements View.OnClickListener {

    private View rootView;
    private final AppExperienceListener listener;

    public AppExperienceLayout(Context context, AppExperienceListener listener) {
        super(context);
        initComponent();
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // A null listener is allowed, and taps are then ignored. Any view id other than the two
        // handled ones falls through the switch and does nothing.
        if (listener != null) {
            switch (view.getId()) {
                case R.id.text_no:
                    listener.onNoClick();
                    break;
                case R.id.text_yes:
                    listener.onYesClick();
                    break;
            }
        }
    }

    private void initComponent() {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.app_experience_view, this, true);

        rootView.findViewById(R.id.text_no).setOnClickListener(this);
        rootView.findViewById(R.id.text_yes).setOnClickListener(this);
    }

    public interface AppExperienceListener {
        void onYesClick();

        void onNoClick();
    }
}
