/*
 * Hosts the value side of the business filter: its own layout is an empty holder, and the value
 * page is pushed in when asked. Both show methods first remove any fragment tagged
 * FILTER_FACET_VALUE. They then pack the Facetlist into arguments and push a new page, keeping it
 * in currentFrg so the facet field list can ask it isValid before switching. Ordinary facets open
 * as multi-select with counts and earlier choices. Request-type facets open as single-select.
 */
package com.valrotia.store.ui.fragment.filter.business;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.search.products.Facetlist;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.ANIMATION_TYPE;
import com.valrotia.store.ui.model.FRAGMENTS;

import java.util.HashMap;

public class BusinessSelectionFragment extends BaseValrotiaFragment {


    /**
     * The value page pushed most recently. It is null until a show method runs, so callers of
     * getCurrentFragment must wait until then.
     */
    private BaseValrotiaFragment currentFrg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        View view=inflater.inflate(R.layout.filter_selected_value,null);
        return view;
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.FILTER_SELECTION_VALUE.name();
    }

    public BaseValrotiaFragment getCurrentFragment() {
        return currentFrg;
    }

    /**
     * The argument keys match the ones FilterFacetValueFragment reads. selectedValue holds earlier
     * choices keyed by item param, and its size is the count shown against the field.
     */
    public void showFacetValueFragment(Facetlist facetlist, HashMap<String, Integer> selectedValue) {
        removeAllFragment();
        Bundle args = new Bundle();
        args.putSerializable("FACET_VALUE", facetlist);
        args.putSerializable("FACET_FIELD",facetlist.getFilterName());
        args.putBoolean("SHOW_COUNT",facetlist.isShowCount());
        args.putBoolean("multi_select", true);
        args.putSerializable("SELECTED_VALUE", selectedValue);
        currentFrg = (BaseValrotiaFragment) pushFragment(FRAGMENTS.FILTER_FACET_VALUE, args, false, ANIMATION_TYPE.NONE);
    }

    /**
     * Leaves out SHOW_COUNT and SELECTED_VALUE. FilterFacetValueFragment then hides counts,
     * because FACET_FIELD is present and SHOW_COUNT falls back to false, and it starts with no
     * selections.
     */
    public void showRequestTypeFacetValueFragment(Facetlist facetlist) {
        removeAllFragment();
        Bundle args = new Bundle();
        args.putSerializable("FACET_VALUE",facetlist);
        args.putSerializable("FACET_FIELD",facetlist.getFilterName());
        args.putBoolean("multi_select", false);
        currentFrg = (BaseValrotiaFragment) pushFragment(FRAGMENTS.FILTER_FACET_VALUE, args, false, ANIMATION_TYPE.NONE);
    }



    /**
     * Finds the old value page by its tag. The removal is committed with state loss allowed, so it
     * still goes through after the host's state has been saved.
     */
    private void removeAllFragment() {
        Fragment f = getFragmentManager().findFragmentByTag(FRAGMENTS.FILTER_FACET_VALUE
                .name());
        if (f != null)
            getFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
    }


}
