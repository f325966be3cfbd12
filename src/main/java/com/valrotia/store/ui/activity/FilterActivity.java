/*
 * Hosts the product filter screen: it builds search parameters from a search response passed in
 * the launching intent, lists the facets in one fragment, shows the chosen facet's values in
 * another, and returns the chosen parameters to the caller. The fragments, buttons and map are set
 * up only when the intent carries FILTER_DATA. Price changes and setFilterDirty mark the state
 * dirty. While dirty, opening a facet or the price pane first re-runs the search and records the
 * pending view in pViewType and pFilterName, so that success or error can rebuild the map and
 * reopen that view. facetValuesMap is the shared state that is both sent to the server and handed
 * back on Apply.
 */
package com.valrotia.store.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.valrotia.store.R;
import com.valrotia.store.ValrotiaApplication;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.enums.FACET_FIELD_TYPE;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.search.products.Facetlist;
import com.valrotia.store.network.volley.model.search.products.Itemlist;
import com.valrotia.store.network.volley.model.search.products.PriceFilter;
import com.valrotia.store.network.volley.model.search.products.SearchResultResponse;
import com.valrotia.store.network.volley.model.search.products.SortOption;
import com.valrotia.store.ui.adapters.filter.FilterFacetFieldAdapter;
import com.valrotia.store.ui.fragment.filter.product.FilterFacetFieldsFragment;
import com.valrotia.store.ui.fragment.filter.product.FilterSelectionFragment;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterActivity extends BaseFilterActivity implements
		View.OnClickListener, RequestCallback {
	/**
	 * Latest search response. Its facet list has the price facet removed by initHashMap, so
	 * indexes into it skip price.
	 */
	private SearchResultResponse searchResponse;

	private String searchQuery;
	/**
	 * Field type sent as fType. When it is empty, initHashMap leaves it out of the parameters.
	 */
	private String fType = "";
	/**
	 * Sort value from the intent. Only refershProducts sends it; initHashMap takes the selected
	 * sort from the response instead.
	 */
	private String sortOption;
	private String supplierId;
	private FilterFacetFieldsFragment filter_facet_field_fragment;
	private FilterSelectionFragment filter_selection_fragment;
	/**
	 * Set once price or facet selections change. While true, opening a facet or the price pane
	 * starts a new search first. Every success or error clears it.
	 */
	private boolean isFilterDirty;

	/**
	 * When true, the next showFilter reopens the view named by pViewType (and pFilterName for
	 * facets) instead of Categories.
	 */
	public boolean isFacetPending = false;

	private Button btnFilterApply;
	private Button btnFilterClear;
	/**
	 * The facet whose name contains "price". Its first item's title and count are parsed as the
	 * lower and upper bounds for the price setters.
	 */
	private Facetlist priceFacetList;
	private FACET_FIELD_TYPE pViewType;
	private String pFilterName;
	/**
	 * Parameters for the search request and for the Apply result: strings for q, fType, rows,
	 * supplierid, sort, minprice and maxprice, plus one map of selected params per facet, keyed by
	 * filter name.
	 */
	HashMap<String, Object> facetValuesMap;

	/**
	 * Left-list rows in order: Categories at 0, then one row per non-price facet, then Price last
	 * if a price filter exists.
	 */
	private ArrayList<FilterFacetFieldAdapter.FacetField> facetFieldlist;

	@Override
	public String getActivityName() {
		return ACTIVITIES.FILTER_ACTIVITY.name();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_activity);
		Bundle bnd = getIntent().getExtras();
		if (bnd != null) {
			if (bnd.containsKey("SEARCH_QUERY")) {
				searchQuery = bnd.getString("SEARCH_QUERY");
			}
			if (bnd.containsKey("SEARCH_TYPE")) {
				fType = bnd.getString("SEARCH_TYPE", "");
			}
			if (bnd.containsKey("sort")) {
				sortOption = bnd.getString("sort", "");
			}
			if (bnd.containsKey("SUPPLIER_ID")) {
				supplierId = bnd.getString("SUPPLIER_ID");
			}
			if (bnd.containsKey("FILTER_DATA")) {
				searchResponse = (SearchResultResponse) bnd
						.getSerializable("FILTER_DATA");
				initComponent();
				initHashMap();
				showFilter();
			}
		}

	}

	/**
	 * Picks which left row to highlight and which pane to open. Categories is row 0 and facet rows
	 * follow it, so the facet at list index i is row i + 1 and Price is row size + 1. Example:
	 * facets [Brand, Color] with pFilterName "color" give index 1 and row 2. A name that is no
	 * longer in the list falls back to Categories.
	 */
	private void showFilter() {
		if (isFacetPending) {
			// Cleared before any branch runs, so a branch that starts another search can set it
			// again.
			isFacetPending = false;
			switch (pViewType) {
			case FACET_FIELD_FACET_LIST:
				boolean found = false;
				int facetListIndex = -1;
				if (searchResponse.getResponseData() != null) {
					for (Facetlist facetField : searchResponse
							.getResponseData().getFacetlist()) {
						facetListIndex++;
						if (facetField.getFilterName().equalsIgnoreCase(
								pFilterName)) {
							found = true;
							break;
						}
					}
				}

				if (facetListIndex > -1 && true == found) {
					filter_facet_field_fragment.showFacetField(facetFieldlist,
							facetListIndex + 1);
					showFilterFacetList(facetListIndex, pFilterName);
				} else {
					filter_facet_field_fragment.showFacetField(facetFieldlist,
							0);
					showCategory();
				}
				break;

			case FACET_FIELD_CATEGORY:
				filter_facet_field_fragment.showFacetField(facetFieldlist, 0);
				showCategory();
				break;

			case FACET_FIELD_PRICE:
				filter_facet_field_fragment.showFacetField(facetFieldlist,
						searchResponse.getResponseData().getFacetlist().size() + 1);
				showPriceFilter();
				break;

			}
		} else {
			filter_facet_field_fragment.showFacetField(facetFieldlist, 0);
			showCategory();
		}
	}

	/**
	 * Applies both bounds only when a price filter exists and min is strictly below max. Equal or
	 * reversed values are ignored.
	 */
	public void setPriceRange(int minPrice, int maxPrice) {
		if (searchResponse.getResponseData().getPriceFilter() != null) {
			if (minPrice < maxPrice) {
				setMinPriceRange(minPrice);
				setMaxPriceRange(maxPrice);
			}
		}
	}

	/**
	 * Clamps the new minimum into the allowed range and stores it as a string. The bounds come
	 * from the price filter, or from the price facet's first item when one exists. A value outside
	 * them resets to the lower bound: with a range of 100 to 5000, an input of 50 stores "100".
	 * Only a changed value marks the filter dirty.
	 */
	public void setMinPriceRange(int minPrice) {
		PriceFilter priceFilter = searchResponse.getResponseData().getPriceFilter();
		int minRange = priceFilter.getMin();
		int maxRange = priceFilter.getMax();

		if (null != priceFacetList && !StringUtils.isNullOrEmpty(priceFacetList.getItemlist())) {
			// Title and count are parsed with Integer.parseInt, so non-numeric text throws
			// NumberFormatException.
			minRange = Integer.parseInt(priceFacetList.getItemlist().get(0).getTitle());
			maxRange = Integer.parseInt(priceFacetList.getItemlist().get(0).getCount());
		}
		if (minPrice < minRange || minPrice > maxRange) {
			minPrice = minRange;
		}
		if (!facetValuesMap.containsKey("minprice") || !facetValuesMap.get("minprice").toString().equalsIgnoreCase(minPrice + "")) {
			facetValuesMap.put("minprice", minPrice + "");
			setFilterDirty(true);
		}
	}

	/**
	 * Mirrors the minimum setter, but an out-of-range value becomes the upper bound: 9000 with a
	 * range of 100 to 5000 stores "5000".
	 */
	public void setMaxPriceRange(int maxPrice) {
		PriceFilter priceFilter = searchResponse.getResponseData()
				.getPriceFilter();
		int minRange = priceFilter.getMin(), maxRange = priceFilter.getMax();
		if (null != priceFacetList && !StringUtils.isNullOrEmpty(priceFacetList.getItemlist())) {
			minRange = Integer.parseInt(priceFacetList.getItemlist().get(0)
					.getTitle());
			maxRange = Integer.parseInt(priceFacetList.getItemlist().get(0)
					.getCount());
		}
		if (maxPrice < minRange || maxPrice > maxRange) {
			maxPrice = maxRange;
		}
		if (!facetValuesMap.containsKey("maxprice") || !facetValuesMap.get("maxprice").toString().equalsIgnoreCase(maxPrice + "")) {
			facetValuesMap.put("maxprice", maxPrice + "");
			setFilterDirty(true);
		}
	}

	/**
	 * Rebuilds all derived state from searchResponse and discards earlier selections. Query
	 * parameters go in first. Then each facet's items with selected == 1 become a param-to-1 map
	 * keyed by filter name, each with a left-list row whose index counts only non-price facets.
	 */
	private void initHashMap() {
		facetValuesMap = new HashMap<>();
		facetFieldlist = new ArrayList<FilterFacetFieldAdapter.FacetField>();
		priceFacetList = null;
		facetFieldlist.add(new FilterFacetFieldAdapter.FacetField("Categories", FACET_FIELD_TYPE.FACET_FIELD_CATEGORY, 0, 0, null));
		facetValuesMap.put("q", searchQuery);
		if (!StringUtils.isNullOrEmpty(fType)) {
			facetValuesMap.put("fType", fType);
		}

		facetValuesMap.put("rows", "20");
		if (!StringUtils.isNullOrEmpty(supplierId)) {
			facetValuesMap.put("supplierid", supplierId);
		}
		int index = 0;
		if (searchResponse.getResponseData() != null) {
			if (!StringUtils.isNullOrEmpty(searchResponse.getResponseData().getFacetlist())) {
				for (Facetlist facet : searchResponse.getResponseData().getFacetlist()) {
					String filterName = facet.getFilterName();
					// A facet whose name contains "price" is kept aside instead of listed. If
					// several match, the last one wins.
					if (filterName.toLowerCase().contains("price")) {
						priceFacetList = facet;
						continue;
					}
					HashMap<String, Integer> facetValues = new HashMap<String, Integer>();
					for (Itemlist item : facet.getItemlist()) {
						boolean isSelected = item.getSelected() == 1;
						if (isSelected) {
							facetValues.put(item.getParam(), 1);
						}
					}
					facetValuesMap.put(filterName, facetValues);
					facetFieldlist.add(new FilterFacetFieldAdapter.FacetField(facet.getFilterName(), FACET_FIELD_TYPE.FACET_FIELD_FACET_LIST, index++, facetValues.size(), null));
				}
			}

			// The initial price bounds are the full range of the price filter, and they are set
			// only when a price facet was also found.
			if (priceFacetList != null) {
				PriceFilter priceFilter = searchResponse.getResponseData()
						.getPriceFilter();
				if (priceFilter != null) {
					facetValuesMap.put("minprice", priceFilter.getMin() + "");
					facetValuesMap.put("maxprice", priceFilter.getMax() + "");
				}
			}

		}
		if (searchResponse.getResponseData() != null && searchResponse.getResponseData().getFacetlist() != null) {
			// Removes the price facet from the response itself, so later facet indexes match the
			// left list. error() adds it back before rebuilding.
			searchResponse.getResponseData().getFacetlist().remove(priceFacetList);
		}
		if (searchResponse.getResponseData() != null && searchResponse.getResponseData().getPriceFilter() != null) {
			// The Price row depends only on the price filter, not on whether a price facet exists.
			facetFieldlist.add(new FilterFacetFieldAdapter.FacetField("Price", FACET_FIELD_TYPE.FACET_FIELD_PRICE, 0, 0, null));
		}
		setSelectedSortOption();

	}

	/**
	 * Stores the params of options marked "true". If more than one is marked, the last one
	 * overwrites the others.
	 */
	private void setSelectedSortOption() {
		if (searchResponse != null && searchResponse.getResponseData() != null && searchResponse.getResponseData().getSortingOptions() != null) {

			for (SortOption sortOpt : searchResponse.getResponseData().getSortingOptions().getSortoptions()) {
				if (sortOpt.getSelected().equalsIgnoreCase("true")) {
					facetValuesMap.put("sort", sortOpt.getParams());
				}

			}
		}
	}

	/**
	 * Must run before showFilter and setFilterDirty, which use the fragments and buttons found
	 * here.
	 */
	private void initComponent() {
		filter_facet_field_fragment = (FilterFacetFieldsFragment) getSupportFragmentManager()
				.findFragmentById(R.id.filter_facet_field_fragment);
		filter_selection_fragment = (FilterSelectionFragment) getSupportFragmentManager()
				.findFragmentById(R.id.filter_selection_fragment);
		btnFilterApply = (Button) findViewById(R.id.btnFilterApply);
		btnFilterApply.setOnClickListener(this);
		btnFilterClear = (Button) findViewById(R.id.btnFilterClear);
		btnFilterClear.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		ActionBar actionBar = getSupportActionBar();
		Toolbar toolbar = this.getActionBarToolbar();
		if (toolbar != null) {
			toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
			toolbar.setLogo(null); // no logo
			toolbar.setBackgroundColor(ContextCompat.getColor(
					ValrotiaApplication.mAppContext, R.color.colorPrimary));
		}
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayUseLogoEnabled(true);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			// A visible Apply button means selections or a refresh happened, so leaving asks
			// first. super is still called afterwards.
			if (btnFilterApply.getVisibility() == View.VISIBLE) {
				askToApplyFilter();
			} else {
				finish();
			}
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Exit finishes without setting a result. Apply returns the current parameters.
	 */
	private void askToApplyFilter() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("Filter");
		dialog.setMessage("Are You Sure");

		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Exit",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						finish();
					}
				});

		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Apply",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						applyFilter();
					}
				});
		dialog.show();

	}

	/**
	 * Hands facetValuesMap back to the caller under "DATA" with RESULT_OK.
	 */
	void applyFilter() {
		Bundle bnd = new Bundle();
		bnd.putSerializable("DATA", facetValuesMap);
		Intent intent = new Intent();
		intent.putExtras(bnd);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * While dirty, the facet counts may be stale. This records the facet as pending and re-runs
	 * the search with the current parameters; on success, showFilter reopens it. When not dirty,
	 * the values are shown at once.
	 */
	public void showFilterFacetList(int facetListIndex, String filterName) {
		if (isFilterDirty) {
			pViewType = FACET_FIELD_TYPE.FACET_FIELD_FACET_LIST;
			isFacetPending = true;
			pFilterName = filterName;
			showHud();
			RequestController.getSearchResultData(this, facetValuesMap);
		} else {
			proceedToShowFacetValue(facetListIndex, filterName);
		}
	}

	private void proceedToShowFacetValue(int facetListIndex, String filterName) {
		// The index points into the facet list with price removed, which matches the row order.
		HashMap<String, Integer> facetValues = (HashMap<String, Integer>) facetValuesMap
				.get(filterName);
		filter_selection_fragment.showFacetValueFragment(searchResponse
				.getResponseData().getFacetlist().get(facetListIndex),
				facetValues);
	}

	public void showCategory() {
		filter_selection_fragment
				.showCategoryProductFragment((ArrayList) searchResponse
						.getResponseData().getCategoriesProducts());
	}

	/**
	 * Follows the same pattern as showFilterFacetList, for price. If the response has no price
	 * filter, it falls back to Categories.
	 */
	public void showPriceFilter() {

		if (isFilterDirty) {
			pViewType = FACET_FIELD_TYPE.FACET_FIELD_PRICE;
			isFacetPending = true;
			showHud();
			RequestController.getSearchResultData(this, facetValuesMap);
		} else {
			if (null != searchResponse.getResponseData().getPriceFilter()) {
				filter_selection_fragment.showPriceFilterFragment(priceFacetList,
						searchResponse.getResponseData().getPriceFilter());
			} else {
				showCategory();
			}
		}
	}

	/**
	 * A category pick replaces the query and field type, then reopens Categories once the new
	 * results arrive.
	 */
	public void showProducts(String field, String value) {
		searchQuery = value;
		fType = field;
		isFacetPending = true;
		pViewType = FACET_FIELD_TYPE.FACET_FIELD_CATEGORY;
		refershProducts();

	}

	/**
	 * Searches again with only the base parameters (query, supplier, 20 rows, field type, intent
	 * sort), so facet and price selections are not sent. Clear and the no-result retry both use
	 * it. facetValuesMap is kept in step for q, fType and supplierid, and the resulting success
	 * rebuilds the rest.
	 */
	private void refershProducts() {
		btnFilterApply.setVisibility(View.VISIBLE);
		btnFilterClear.setVisibility(View.VISIBLE);
		showHud();
		HashMap<String, Object> params = new HashMap<>();
		params.put("q", searchQuery);
		if (!StringUtils.isNullOrEmpty(supplierId)) {
			params.put("supplierid", supplierId);
			facetValuesMap.put("supplierid", supplierId);
		}
		facetValuesMap.put("q", searchQuery);
		params.put("rows", "20");
		params.put("fType", fType);
		if (!StringUtils.isNullOrEmpty(sortOption)) {
			params.put("sort", sortOption);
		}
		facetValuesMap.put("fType", fType);
		RequestController.getSearchResultData(this, params);
	}

	@Override
	public void error(NetworkError networkError) {
		isFilterDirty = false;
		hideHud();
		showSnackBar(networkError.getLocalizedMessage());
		if (searchResponse != null) {
			// The price facet was taken out of the list by the last build, so it is put back first.
			if (priceFacetList != null) {
				searchResponse.getResponseData().getFacetlist().add(priceFacetList);
			}
			initHashMap();
			showFilter();
		}
	}

	@Override
	public void success(Object obj) {
		isFilterDirty = false;
		hideHud();
		if (isAlive() && obj instanceof SearchResultResponse) {
			SearchResultResponse resultResponse = (SearchResultResponse) obj;
			if (resultResponse.getResponseCode() == 200) {
				searchResponse = resultResponse;
				initHashMap();
				showFilter();
			}
		}
	}

	@Override
	public void setFilterDirty(boolean value) {
		isFilterDirty = value;
		if (value) {
			btnFilterApply.setVisibility(View.VISIBLE);
			btnFilterClear.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnFilterApply:
			applyFilter();
			break;
		case R.id.btnFilterClear:
			refershProducts();
			break;

		default:
			break;
		}
	}

	@Override
	public void updateFacetField(String filterName, int size) {
		for (FilterFacetFieldAdapter.FacetField facetField : facetFieldlist) {
			if (facetField.title.equalsIgnoreCase(filterName)) {
				facetField.selectedItemCount = size;
				break;
			}
		}
		filter_facet_field_fragment.notifydataSetChange();
	}

	public FilterSelectionFragment getSelectionFragment() {
		return filter_selection_fragment;
	}

	/**
	 * The dialog cannot be cancelled, so the user must either exit or retry the base search.
	 */
	public void noResultFound() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle("");
		dialog.setCancelable(false);
		dialog.setMessage("Oops! No result found.");

		dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(R.string.exit),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						finish();
					}
				});

		dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.retry),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						refershProducts();
					}
				});
		dialog.show();
	}

}
