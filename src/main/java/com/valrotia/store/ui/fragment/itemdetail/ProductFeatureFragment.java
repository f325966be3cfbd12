/*
 * Lists the product features from the FEATURES argument in a vertical RecyclerView with dividers,
 * through a HighlightGridAdapter, under a fixed title. Without arguments neither the list nor the
 * title is set.
 */
package com.valrotia.store.ui.fragment.itemdetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.itemdetail.AttributesFeatures;
import com.valrotia.store.ui.adapters.itemdetail.HighlightGridAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.widget.DividerItemDecoration;

import java.util.ArrayList;

public class ProductFeatureFragment extends BaseValrotiaFragment {
    /**
     * Assigned only when arguments exist; otherwise it stays null.
     */
    protected RecyclerView mHighlightGrid;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.PRODUCT_FEATURE.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_feature, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bnd = getArguments();
        if (bnd != null) {
            // Unchecked cast; the list goes to the adapter as it is, and a missing key passes
            // null.
            ArrayList<AttributesFeatures> attributesFeatures = (ArrayList<AttributesFeatures>) bnd.getSerializable("FEATURES");
            mHighlightGrid = (RecyclerView) view.findViewById(R.id.gvGrid);
            mHighlightGrid.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The divider orientation matches the vertical layout manager set just above.
            mHighlightGrid.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL));
            mHighlightGrid.setAdapter(new HighlightGridAdapter(attributesFeatures));

            ((TextView) view.findViewById(R.id.textViewTitle)).setText(getString(R.string.product_features));
        }

        // Setup happens before the base class's onViewCreated runs.
        super.onViewCreated(view, savedInstanceState);
    }
}
