/*
 * Lists an item's key features as "name : value" rows inside a container that stays hidden until
 * there is something to show. The constructor hides the root and routes the "view all" click to
 * the given listener. `populate` rebuilds the rows from scratch on each call.
 */
package com.valrotia.store.ui.widget.ItemDetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.itemdetail.Feature;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;

import java.util.List;

public class KeyFeatureWidget {
    /**
     * Package-private, and cleared and refilled by `populate`.
     */
    LinearLayout layoutKeyFeature;

    private final View mRootView;

    public KeyFeatureWidget(View view, View.OnClickListener listener) {
        mRootView = view;
        mRootView.setVisibility(View.GONE);

        layoutKeyFeature = (LinearLayout) view.findViewById(R.id.layoutKeyFeature);
        view.findViewById(R.id.featuresViewAll).setOnClickListener(listener);

    }

    public void hideView() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    public void populate(List<Feature> details, LayoutInflater inflater) {
        // Clearing first stops repeated calls from stacking duplicate rows. A null or empty list
        // leaves the container empty and the root's visibility unchanged, so a root shown by an
        // earlier call stays visible.
        layoutKeyFeature.removeAllViews();
        if (details != null && details.size() > 0) {
            mRootView.setVisibility(View.VISIBLE);
            for (Feature feature : details) {
                // Inflated with a null parent, so layout parameters declared on the row's root
                // element are not applied when it is added.
                View view = inflater.inflate(R.layout.layout_key_feature_list, null);
                TextView textTitle = (TextView) view.findViewById(R.id.textKeyFeature);
                textTitle.setText(feature.getAttributName() + " : " + feature.getAttributeValue());
                layoutKeyFeature.addView(view);
            }
        }
    }

    public void destroy() {
        BaseValrotiaFragment.removeAllChildViews((ViewGroup) mRootView);
    }
}
