/*
 * Hosts one filter-editing child screen at a time inside the filter selection layout: a category
 * list, a facet value list or a price range. Each show method first clears any category or facet
 * child already attached, then packs its data into a Bundle. It pushes the matching screen without
 * animation and records it as the current child, which getCurrentFragment hands back to callers.
 */
package com.valrotia.store.ui.fragment.filter.product;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.search.products.CategoriesProduct;
import com.valrotia.store.network.volley.model.search.products.Facetlist;
import com.valrotia.store.network.volley.model.search.products.PriceFilter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.ANIMATION_TYPE;
import com.valrotia.store.ui.model.FRAGMENTS;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterSelectionFragment extends BaseValrotiaFragment {
    /**
     * Last child pushed by a show method; it stays null until one of them has run.
     */
    private BaseValrotiaFragment currentFrg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this container from adding items to the options menu.
        setHasOptionsMenu(false);
        return inflater.inflate(R.layout.fragment_filter_selection, null);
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

    public void showCategoryProductFragment(ArrayList<CategoriesProduct> categoriesProducts) {
        removeAllFragment();
        Bundle args = new Bundle();
        args.putSerializable("FILTER_DATA", categoriesProducts);
        // The result of pushFragment is cast, so the screen registered for this key must extend
        // BaseValrotiaFragment.
        currentFrg = (BaseValrotiaFragment) pushFragment(FRAGMENTS.FILTER_CATEGORIES_PRODUCT, args, false, ANIMATION_TYPE.NONE);
    }

    public void showFacetValueFragment(Facetlist facetlist, HashMap<String, Integer> facetValues) {
        removeAllFragment();
        Bundle args = new Bundle();
        args.putSerializable("FACET_VALUE", facetlist);
        // The filter name and the count flag are stored as their own keys next to the whole facet
        // object, and SELECTED_VALUE carries the caller's map as given.
        args.putSerializable("FACET_FIELD", facetlist.getFilterName());
        args.putBoolean("SHOW_COUNT", facetlist.isShowCount());
        args.putSerializable("SELECTED_VALUE", facetValues);
        currentFrg = (BaseValrotiaFragment) pushFragment(FRAGMENTS.FILTER_FACET_VALUE, args, false, ANIMATION_TYPE.NONE);
    }

    public void showPriceFilterFragment(Facetlist priceFacetList, PriceFilter priceFilter) {
        removeAllFragment();
        Bundle args = new Bundle();
        args.putSerializable("PRICE_FACET_VALUE", priceFacetList);
        args.putSerializable("PRICE_FILTER_VALUE", priceFilter);
        currentFrg = (BaseValrotiaFragment) pushFragment(FRAGMENTS.PRICE_FILTER, args, false, ANIMATION_TYPE.NONE);
    }

    /**
     * Looks up children by the tag names of the category and facet screens and removes each one
     * found in its own transaction; a tag with no fragment is skipped.
     */
    private void removeAllFragment() {

        Fragment f = getFragmentManager().findFragmentByTag(FRAGMENTS.FILTER_CATEGORIES_PRODUCT.name());
        if (f != null) {
            // commitAllowingStateLoss lets the removal go through even after the host's state has
            // been saved, where a plain commit would throw.
            getFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
        f = getFragmentManager().findFragmentByTag(FRAGMENTS.FILTER_FACET_VALUE.name());
        if (f != null) {
            getFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }
}
