/*
 * Shows the product filter's facet fields as a vertical list and turns a tap into the matching
 * FilterActivity call: the price page, the category page, or a facet value list. The list is empty
 * until the activity calls showFacetField, and notifydataSetChange redraws it after the activity
 * changes the list. Before any switch, the page currently held by the activity's
 * FilterSelectionFragment must pass isValid. A failed check returns false and the tapped field is
 * not opened.
 */
package com.valrotia.store.ui.fragment.filter.product;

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
import com.valrotia.store.ui.activity.FilterActivity;
import com.valrotia.store.ui.adapters.filter.FilterFacetFieldAdapter;
import com.valrotia.store.ui.dialog.OnFacetFieldsClick;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;

import java.util.ArrayList;

public class FilterFacetFieldsFragment extends BaseValrotiaFragment {

	private View mRootView;
	private RecyclerView recyclerView;

	private FilterFacetFieldAdapter adapter;

	/**
	 * Uses the adapter made by the latest showFacetField call, so it must not run before that.
	 */
	public void notifydataSetChange() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Returns false when the current selection page rejects its input, and true otherwise. Types
	 * with no case below are accepted without any action.
	 */
	OnFacetFieldsClick listener = new OnFacetFieldsClick() {
		@Override
		public boolean onClick(int facetFieldIndex,FACET_FIELD_TYPE viewType,int facetListIndex, String filterName) {

			FilterSelectionFragment selectionFrg = ((FilterActivity)getActivity()).getSelectionFragment();

			if(!selectionFrg.getCurrentFragment().isValid())
				return false;

			switch (viewType){
				case FACET_FIELD_PRICE:
					((FilterActivity) getActivity()).showPriceFilter();
					break;
				case FACET_FIELD_CATEGORY:
					((FilterActivity) getActivity()).showCategory();
					break;
				// Only facet lists need the list index and filter name. Price and category pages
				// are opened without arguments.
				case FACET_FIELD_FACET_LIST:
					((FilterActivity) getActivity()).showFilterFacetList(facetListIndex,filterName);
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
		mRootView.setBackgroundColor(ContextCompat.getColor(ValrotiaApplication.mAppContext, R.color.appThemeBackground));
		initComponent();
		return mRootView;
	}

	private void initComponent() {
		recyclerView = (RecyclerView) mRootView.findViewById(R.id.list_main);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

	}

	/**
	 * Replaces any earlier adapter, with selectedIndex marking the highlighted row. It needs
	 * onCreateView to have set recyclerView.
	 */
	public void showFacetField(ArrayList<FilterFacetFieldAdapter.FacetField> facetFieldlist,int selectedIndex) {
		recyclerView.setAdapter(adapter = new FilterFacetFieldAdapter(facetFieldlist, listener,selectedIndex));
	}

}
