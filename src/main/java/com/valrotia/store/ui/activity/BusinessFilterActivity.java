/*
 * Lets the user refine a business search by facets. onCreate reads the current
 * BusinessSearchResponse and the query settings from the intent. initHashMap turns the response
 * into facetValuesMap, the request parameters with one selection map per facet, and into
 * facetFieldlist, the rows of the field fragment. showFilter then opens a facet's values in the
 * selection fragment. The fragments report edits through setFilterDirty and updateFacetField.
 * While the filter is dirty, picking a facet runs the search again first, and the chosen facet
 * opens when the response rebuilds the state. Applying returns facetValuesMap to the caller.
 */
package com.valrotia.store.ui.activity;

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
import com.valrotia.store.network.volley.model.search.business.BusinessSearchResponse;
import com.valrotia.store.network.volley.model.search.products.Facetlist;
import com.valrotia.store.network.volley.model.search.products.Itemlist;
import com.valrotia.store.network.volley.model.search.products.SortOption;
import com.valrotia.store.ui.adapters.filter.FilterFacetFieldAdapter;
import com.valrotia.store.ui.fragment.filter.business.BusinessFacetFieldsFragment;
import com.valrotia.store.ui.fragment.filter.business.BusinessSelectionFragment;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BusinessFilterActivity extends BaseFilterActivity implements View.OnClickListener, RequestCallback {
    private String searchQuery;
    private BusinessSearchResponse searchResponse;
    private Button btnFilterApply;
    private Button btnFilterClear;
    private BusinessFacetFieldsFragment business_facet_field_fragment;
    private BusinessSelectionFragment business_selection_fragment;
    private ArrayList<FilterFacetFieldAdapter.FacetField> facetFieldlist;
    /**
     * Holds the request parameters used for a new search and returned on apply: sq, requestType,
     * rows and sl, optionally flt and sort, and one entry per facet param that maps each selected
     * value param to 1.
     */
    HashMap<String, Object> facetValuesMap;
    private boolean isFilterDirty;
    /**
     * isFacetPending, pViewType and pFilterName record which facet to open once the search started
     * by showFilterFacetList returns.
     */
    public boolean isFacetPending = false;
    private FACET_FIELD_TYPE pViewType;
    private String pFilterName;
    private String searchLocation;
    private boolean isPopularBusiness=false;
    private String requestType="";
    private String sortOption;

    @Override
    public String getActivityName() {
        return ACTIVITIES.FILTER_ACTIVITY.name();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_filter);
        Bundle bnd = getIntent().getExtras();
        if(bnd!=null) {
            if(bnd.containsKey("SEARCH_QUERY")) {
                searchQuery = bnd.getString("SEARCH_QUERY");
            }
            if(bnd.containsKey("popular_business"))
            {
                isPopularBusiness=bnd.getBoolean("popular_business");
            }
            if(bnd.containsKey("SEARCH_TYPE")) {
                requestType = bnd.getString("SEARCH_TYPE", "");
            }

            if(bnd.containsKey("sort")) {
                sortOption = bnd.getString("sort", "");
            }

            if(bnd.containsKey("search_location")) {
                searchLocation = bnd.getString("search_location","");
            }
            // Components, maps and the first facet view are set up only when FILTER_DATA is
            // present. showFilter needs both the fragments and the maps, which is why the calls
            // run in this order.
            if(bnd.containsKey("FILTER_DATA")) {
                searchResponse = (BusinessSearchResponse) bnd.getSerializable("FILTER_DATA");
                initComponent();
                initHashMap();
                showFilter();
            }
        }

    }

    private void showFilter() {
        // Pending path: reopens the facet the user picked before the search, found by matching its
        // param in the new response.
        if (isFacetPending) {
            isFacetPending = false;
            switch (pViewType) {
                case FACET_FIELD_FACET_LIST:
                    int facetListIndex = -1;
                    boolean found = false;
                    if (searchResponse.getResponseData() != null) {
                        for (Facetlist facetField : searchResponse.getResponseData().facetlist) {
                            // The index is incremented before the comparison, so on a match it
                            // equals that entry's position. found tells a match apart from
                            // reaching the end of the list.
                            facetListIndex += 1;
                            if (facetField.param.equalsIgnoreCase(pFilterName)) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (facetListIndex > -1 && found) {
                        // Request-type rows come before facet rows in facetFieldlist, so the row
                        // to highlight is their count plus the facet index. With 2 request-type
                        // rows and a match at index 1, that is row 3.
                        business_facet_field_fragment.showFacetField(facetFieldlist, (searchResponse.getResponseData().requestTypeFacetList == null ? 0 : searchResponse.getResponseData().requestTypeFacetList.size())+facetListIndex);
                        showFilterFacetList(facetListIndex, pFilterName);
                        break;
                    }
                    // When no entry matches, for example because the facet is absent from the new
                    // response, the first row is shown instead.
                    showDefaultFacet();
                    break;
                default:
                    break;
            }
        } else {
            // Row 0 is the first request-type entry if there is one, otherwise the first facet,
            // which matches what showDefaultFacet opens.
            business_facet_field_fragment.showFacetField(facetFieldlist, 0);
            showDefaultFacet();
        }
    }

    /**
     * Opens the first request-type entry when the response has any, otherwise the first facet
     * list. In the second case a new search can start if the filter is dirty.
     */
    void showDefaultFacet()
    {
        if(!StringUtils.isNullOrEmpty(searchResponse.getResponseData().requestTypeFacetList))
            proceedToShowRequestTypeFacetValue(0);
        else
            showFilterFacetList(0, facetFieldlist.get(0).title);
    }

    /**
     * Rebuilds both collections from scratch out of searchResponse, so any selection the server
     * did not return as selected is dropped.
     */
    private void initHashMap() {
        facetValuesMap = new HashMap<String, Object>();
        facetFieldlist = new ArrayList<FilterFacetFieldAdapter.FacetField>();
        facetValuesMap.put("sq", searchQuery);
        if (!StringUtils.isNullOrEmpty(requestType))
            facetValuesMap.put("requestType",requestType);

        facetValuesMap.put("rows", "20");

        if (searchResponse.getResponseData() != null) {
            int index=0;
            if(!StringUtils.isNullOrEmpty(searchResponse.getResponseData().requestTypeFacetList)) {
                for(Facetlist facetField : searchResponse.getResponseData().requestTypeFacetList) {
                    facetFieldlist.add(new FilterFacetFieldAdapter.FacetField(facetField.getFilterName(), FACET_FIELD_TYPE.FACET_FIELD_REQUEST_FACET_LIST, index++, 0, facetField.param));
                }
            }
            if (!StringUtils.isNullOrEmpty(searchResponse.getResponseData().facetlist)) {
                // The index starts again at 0 because facet indexes count positions within
                // facetlist, not within facetFieldlist.
                index = 0;
                for (Facetlist facetField : searchResponse.getResponseData().facetlist) {
                    // The location facet's filter name is also sent as flt.
                    if (facetField.param.equalsIgnoreCase("loc")) {
                        facetValuesMap.put("flt", facetField.getFilterName());
                    }
                    HashMap<String, Integer> facetValues = new HashMap<>();
                    // Only values with selected == 1 are kept. For example, items flagged 1, 0, 1
                    // give a map of two params and a row count of 2.
                    for (Itemlist facetFieldValue : facetField.getItemlist()) {
                        boolean selected = facetFieldValue.getSelected() == 1;
                        if (selected) {
                            facetValues.put(facetFieldValue.getParam(), 1);
                        }
                    }
                    facetValuesMap.put(facetField.param, facetValues);
                    facetFieldlist.add(new FilterFacetFieldAdapter.FacetField(facetField.getFilterName(), FACET_FIELD_TYPE.FACET_FIELD_FACET_LIST, index++, facetValues.size(), facetField.param));
                }
            }
            // sl comes from the response's localLocation, not from the search_location extra,
            // which only refreshBusinesses uses.
            facetValuesMap.put("sl", searchResponse.getResponseData().localLocation);
        }
        setSelectedSortOption();
    }

    /**
     * Copies the params of the sort option flagged "true" into sort. If several options are
     * flagged, the last one wins; if none is flagged, the key stays absent from the new map.
     */
    private void setSelectedSortOption() {
       if(searchResponse!=null &&  searchResponse.getResponseData() != null && searchResponse.getResponseData().sortingOptions!=null)
           for(SortOption sortOpt : searchResponse.getResponseData().sortingOptions.getSortoptions()){
               if (sortOpt.getSelected().equalsIgnoreCase("true")){
                   facetValuesMap.put("sort", sortOpt.getParams());
               }
       }

    }

    private void initComponent() {
        business_facet_field_fragment = (BusinessFacetFieldsFragment) getSupportFragmentManager().findFragmentById(R.id.business_facet_field_fragment);
        business_selection_fragment = (BusinessSelectionFragment) getSupportFragmentManager().findFragmentById(R.id.business_selection_fragment);
        btnFilterApply = (Button) findViewById(R.id.btn_apply_filter);
        btnFilterApply.setOnClickListener(this);
        btnFilterClear = (Button) findViewById(R.id.btn_clear_filter);
        btnFilterClear.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActionBar actionBar = getSupportActionBar();
        Toolbar toolbar = getActionBarToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_close_white);
            toolbar.setLogo(null);
            toolbar.setBackgroundColor(ContextCompat.getColor(ValrotiaApplication.mAppContext, R.color.colorP7));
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
                // A visible Apply button means something has changed, through setFilterDirty(true)
                // or the clear button, so leaving the screen first asks whether to apply.
                if(btnFilterApply.getVisibility()==View.VISIBLE) {
                    askToApplyFilter();
                }else
                    finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Exit closes the screen without a result; Apply returns facetValuesMap just as the Apply
     * button does.
     */
    private void askToApplyFilter() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        dialog.setTitle("Filter");
        dialog.setMessage("Are You Sure");
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Apply", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                applyFilter();
            }
        });

        dialog.show();

    }

    /**
     * The caller receives the whole parameter map under "DATA", and finish() closes the screen.
     */
    void applyFilter()
    {
        Bundle bnd = new Bundle();
        bnd.putSerializable("DATA", facetValuesMap);
        Intent intent = new Intent();
        intent.putExtras(bnd);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * When the filter is dirty, the facet values on screen may be out of date. The current
     * selections are therefore sent as a new search and the facet is remembered. A 200 success or
     * an error then calls showFilter, which opens that facet. When the filter is clean, the values
     * are shown at once.
     */
    public void showFilterFacetList(int facetListIndex, String filterName) {
        if(isFilterDirty) {
            pViewType = FACET_FIELD_TYPE.FACET_FIELD_FACET_LIST;
            isFacetPending = true;
            pFilterName = filterName;
            showHud();
            requestForService(facetValuesMap);
        }else
            proceedToShowFacetValue(facetListIndex,filterName);
    }

    private void proceedToShowFacetValue(int facetListIndex, String filterName)
    {
        // The selection map is looked up under filterName, so filterName must be the facet param
        // that initHashMap used as the key. facetListIndex indexes facetlist directly.
        HashMap<String, Integer> facetValues = (HashMap<String, Integer>)
                facetValuesMap.get(filterName);

        business_selection_fragment.showFacetValueFragment(searchResponse.getResponseData().facetlist.get(facetListIndex), facetValues);
    }

    public void proceedToShowRequestTypeFacetValue(int facetListIndex) {
       business_selection_fragment.showRequestTypeFacetValueFragment(searchResponse.getResponseData().requestTypeFacetList.get(facetListIndex));
    }

    /**
     * Clear: searches again with only the query, rows, requestType, location and optional sort,
     * leaving out every facet selection, and success rebuilds facetValuesMap from the response.
     * The buttons are made visible so that leaving still prompts, and nothing is marked pending,
     * so the first row opens.
     */
    private void refreshBusinesses() {
        btnFilterApply.setVisibility(View.VISIBLE);
        btnFilterClear.setVisibility(View.VISIBLE);
        showHud();
        HashMap<String, Object> params = new HashMap<>();
        params.put("sq", searchQuery);
        facetValuesMap.put("sq", searchQuery);
        params.put("rows", "20");
        params.put("requestType",requestType);
        params.put("sl",searchLocation);
        if(!StringUtils.isNullOrEmpty(sortOption))
            params.put("sort",sortOption);
        facetValuesMap.put("requestType",requestType);
        requestForService(params);
    }

    void requestForService(HashMap<String, Object> params){
        if(isPopularBusiness)
            RequestController.getPopularBusinessSearchResultData(this,params);
        else
            RequestController.getBusinessSearchResultData(this,params);
    }

    @Override
    public void error(NetworkError networkError) {
        // The dirty flag is cleared on failure as well, so the next facet pick opens directly. The
        // state is rebuilt from the last good response, and any pending facet is opened.
        isFilterDirty=false;
        hideHud();
        showSnackBar(networkError.getLocalizedMessage());
        if (searchResponse!=null) {
            initHashMap();
            showFilter();
        }
    }

    @Override
    public void success(Object obj) {
        isFilterDirty=false;
        hideHud();
        // A non-200 response, or one of another type, keeps the old searchResponse and leaves any
        // pending facet unopened.
        if (isAlive() && obj instanceof BusinessSearchResponse) {
            BusinessSearchResponse resultResponse = (BusinessSearchResponse) obj;
            if (resultResponse.getResponseCode() == 200) {
                searchResponse = resultResponse;
                initHashMap();
                showFilter();
            }
        }
    }


    /**
     * Setting the flag to false does not hide the buttons; once shown, they stay visible.
     */
    @Override
    public void setFilterDirty(boolean value) {
        isFilterDirty = value;
        if(isFilterDirty) {
            btnFilterApply.setVisibility(View.VISIBLE);
            btnFilterClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int clickedId =v.getId();
        switch (clickedId) {
            case R.id.btn_clear_filter:
               refreshBusinesses();
                break;
            case R.id.btn_apply_filter:
                applyFilter();
                break;
        }
    }



    @Override
    public void updateFacetField(String title, int selected) {
        // Matches the title ignoring case, updates only the first match, and then refreshes the
        // field list so the count is redrawn.
        for (FilterFacetFieldAdapter.FacetField facetField : facetFieldlist) {
            if(facetField.title.equalsIgnoreCase(title)) {
                facetField.selectedItemCount = selected;
                break;
            }
        }
        business_facet_field_fragment.notifydataSetChange();
    }

    public BusinessSelectionFragment getSelectionFragment()
    {
        return business_selection_fragment;
    }

    /**
     * Overwrites the query and request type in the current selections and returns them at once,
     * without a new search.
     */
    public void updateResult(String query,String requestType) {
        facetValuesMap.put("sq",query);
        facetValuesMap.put("requestType", requestType);
        applyFilter();
    }
}
