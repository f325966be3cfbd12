/*
 * Shows the business filter's facet fields as a vertical list and passes taps on them to the
 * hosting BusinessFilterActivity. onCreateView only builds an empty list, which gets rows once the
 * activity calls showFacetField with a field list and the row to mark as selected. After the
 * activity changes that list, notifydataSetChange redraws it. A tap is acted on only if the page
 * currently held by the activity's BusinessSelectionFragment passes isValid, so an unfinished page
 * can stop the user from moving to another facet.
 */
package com.valrotia.store.ui.fragment.filter.business;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.ValrotiaApplication;
import com.valrotia.store.enums.FACET_FIELD_TYPE;
import com.valrotia.store.ui.activity.BusinessFilterActivity;
import com.valrotia.store.ui.adapters.filter.FilterFacetFieldAdapter;
import com.valrotia.store.ui.dialog.OnFacetFieldsClick;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;

import java.util.ArrayList;

public class BusinessFacetFieldsFragment extends BaseValrotiaFragment {

    private View mRootView;
    private RecyclerView recyclerView;

    private FilterFacetFieldAdapter adapter;

    /**
     * Redraws rows from the same list object the adapter was given, so it works only after
     * showFacetField has assigned the adapter.
     */
    public void notifydataSetChange() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns false to reject the tap when the selection's current page fails isValid, and true
     * otherwise. That page is null until one of BusinessSelectionFragment's show methods has run.
     * View types other than the two cases below are accepted but do nothing.
     */
    OnFacetFieldsClick listener = new OnFacetFieldsClick() {
        @Override
        public boolean onClick(int facetFieldIndex, FACET_FIELD_TYPE viewType, int facetListIndex, String filterName) {
            BusinessSelectionFragment selectionFrg = ((BusinessFilterActivity)getActivity()).getSelectionFragment();

            if(!selectionFrg.getCurrentFragment().isValid())
                return false;


            // Plain facet lists need both the list index and the filter name to open, while
            // request-type lists are opened by index alone.
            switch (viewType) {
                case FACET_FIELD_FACET_LIST:
                    ((BusinessFilterActivity) getActivity()).showFilterFacetList(facetListIndex,filterName);
                    break;
                case FACET_FIELD_REQUEST_FACET_LIST:
                    ((BusinessFilterActivity) getActivity()).proceedToShowRequestTypeFacetValue(facetListIndex);
                    break;
            }
            return true;
        }
    };

    @Override
    public String getFragmentName() {
        return FRAGMENTS.FILTER_FACET_FIELD.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        mRootView = inflater.inflate(R.layout.facet_field_recyclerview, null);
        // The colour is looked up through the application context, so no attached activity is
        // needed at this point.
        mRootView.setBackgroundColor(ContextCompat.getColor(ValrotiaApplication.mAppContext, R.color.appThemeBackground));
        initComponent();
        return mRootView;
    }

    private void initComponent() {
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.list_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    /**
     * Each call builds a new adapter, so the selectedIndex row is applied again and later
     * notifydataSetChange calls reach only this newest adapter. recyclerView is set in
     * onCreateView, so that must run first.
     */
    public void showFacetField(ArrayList<FilterFacetFieldAdapter.FacetField> facetFieldlist, int selectedIndex) {
        recyclerView.setAdapter(adapter = new FilterFacetFieldAdapter(facetFieldlist, listener,selectedIndex));
    }

}
