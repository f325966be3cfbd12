/*
 * Inflates a single tappable block into a vertical LinearLayout. Any tap on its linear_container
 * is reported as onGrowClick to the listener given at construction.
 */
package com.valrotia.store.ui.widget.searchpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valrotia.store.R;

public class GrowBusinessLayout extends LinearLayout implements View.OnClickListener {

    private View rootView;
    private final GrowBusinessListener listener;

    public GrowBusinessLayout(Context context, GrowBusinessListener listener) {
        super(context);
        initComponent();
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // onClick is only registered on linear_container, so no view id check is needed. A null
        // listener just drops the tap.
        if (listener != null) {
            listener.onGrowClick();
        }
    }

    private void initComponent() {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.grow_your_business_view, this, true);

        rootView.findViewById(R.id.linear_container).setOnClickListener(this);
    }

    public interface GrowBusinessListener {
        void onGrowClick();
    }
}
