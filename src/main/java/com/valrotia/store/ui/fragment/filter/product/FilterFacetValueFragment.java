/*
 * Shows the values of one facet with a search box and records which ones the user picks. The
 * arguments decide the mode. In multi-select, picks and removals go into keyValues, and the host
 * filter activity gets the dirty flag and the new selected count for the field. In single-select,
 * a pick is sent straight to BusinessFilterActivity.updateResult as the result and is not recorded
 * here. FilterFacetValueAdapter calls back through the FacetValueChangeListener methods to ask
 * which values are chosen and to change them.
 */
package com.valrotia.store.ui.fragment.filter.product;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.search.products.Facetlist;
import com.valrotia.store.network.volley.model.search.products.Itemlist;
import com.valrotia.store.ui.activity.BaseFilterActivity;
import com.valrotia.store.ui.activity.BusinessFilterActivity;
import com.valrotia.store.ui.adapters.filter.FilterFacetValueAdapter;
import com.valrotia.store.ui.callback.FacetValueChangeListener;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.StringUtils;

import java.util.HashMap;

public class FilterFacetValueFragment extends BaseValrotiaFragment implements FacetValueChangeListener {

    /**
     * Picked item params mapped to 1. Only the keys matter, and the map's size is the count
     * reported for the field. It may be replaced by the map passed under SELECTED_VALUE.
     */
    HashMap<String, Integer> keyValues = new HashMap<>();
    private Facetlist facetlist;
    private FilterFacetValueAdapter adapter;
    private boolean isMultiSelect=true;
    /**
     * Typing narrows the adapter's list as each character changes. Submit returns false, so
     * SearchView keeps its default handling.
     */
    private SearchView.OnQueryTextListener queryChangeListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            adapter.setQuery(newText);
            return true;
        }

    };
    private RecyclerView recyclerView;
    /**
     * Stays true when FACET_FIELD is absent from the arguments. When FACET_FIELD is present, it
     * comes from SHOW_COUNT with false as the fallback, so a request-type page shows no counts.
     */
    private boolean showCounting=true;


    @Override
    public boolean isScreenEvent() {
        return false;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.FILTER_FACET_VALUE.name();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        View rootView = inflater.inflate(R.layout.filter_display_value, null);
        hideKeyboard();
        initComponent(rootView);

        Bundle args = getArguments();
        // Without FACET_VALUE no adapter is created, and the list and search box stay empty.
        if (args != null && args.containsKey("FACET_VALUE")) {
            facetlist = (Facetlist) args.getSerializable("FACET_VALUE");
            if (args.containsKey("SELECTED_VALUE")) {
                keyValues = (HashMap<String, Integer>) args.getSerializable("SELECTED_VALUE");
            }
            if (args.containsKey("FACET_FIELD")) {
                showCounting = args.getBoolean("SHOW_COUNT", false);
            }
            // A missing flag means multi-select. This must be read before displayfacetValue,
            // because the adapter takes the mode when it is built.
            isMultiSelect = args.getBoolean("multi_select",true);
            displayfacetValue(facetlist);
        }
        return rootView;
    }

    private void displayfacetValue(Facetlist facetlist) {
        // The adapter gets this fragment as its listener, plus the item list and the two display
        // flags read above.
        recyclerView.setAdapter(adapter = new FilterFacetValueAdapter(this, facetlist.getItemlist(),showCounting,isMultiSelect));
    }

    private void initComponent(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(false);

        // Sets an empty query and clears focus, so the search box does not take focus as the page
        // opens.
        SearchView searchView = (SearchView) rootView.findViewById(R.id.searchView);
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(queryChangeListener);
        searchView.setQuery("", false);
        searchView.setIconified(true);
        searchView.clearFocus();

    }

    @Override
    public boolean containsFacetValue(Itemlist item) {
        // Matches on the item param, so two items with the same param show as both picked or both
        // not.
        return keyValues.containsKey(item.getParam());
    }

    @Override
    public void putFacetValue(Itemlist title) {
        // Single-select ends the choice at once with the item param and the facet's own param. It
        // leaves keyValues, the dirty flag and the count as they are.
        if(!isMultiSelect){
            ((BusinessFilterActivity)getActivity()).updateResult(title.getParam(),facetlist.param);
        }else {
            keyValues.put(title.getParam(), 1);
            ((BaseFilterActivity) getActivity()).setFilterDirty(true);
            updateFacetFieldSelectedCount();
        }
    }

     /**
      * The field is keyed by facetlist.param, or by the filter name when param is null or empty.
      * For example, three picked values under a facet with an empty param send the filter name
      * with 3.
      */
     void updateFacetFieldSelectedCount() {
        ((BaseFilterActivity)getActivity()).updateFacetField(StringUtils.isNullOrEmpty(facetlist.param)?
                facetlist.getFilterName():facetlist.param,keyValues.size());
    }

    @Override
    public void removeFacetValue(Itemlist title) {
        // Removing a param that was never picked leaves the size unchanged, but the filter is
        // still marked dirty and the count is sent again.
        keyValues.remove(title.getParam());
        ((BaseFilterActivity) getActivity()).setFilterDirty(true);
        updateFacetFieldSelectedCount();
    }

}
