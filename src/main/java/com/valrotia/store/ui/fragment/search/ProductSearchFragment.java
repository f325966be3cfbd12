/*
 * Shows product search results in a paged RecyclerView and lets the user sort, filter and switch
 * between grid and list layouts. A search starts either from a ready URL in the arguments or from
 * a query and type placed into the shared params map. fetchQueryResult adds paging, sort and query
 * keys to that map and sends it through RequestController, which answers through success or error.
 * success stores the response, fills in a missing query or type from it, appends the products
 * through displayResult and sets nextCursor, which the scroll listener uses to ask for the next
 * page. Sort-dialog choices and FilterActivity results rewrite params and restart from the first
 * page.
 */
package com.valrotia.store.ui.fragment.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrotia.store.R;
import com.valrotia.store.callback.NewPauseOnScrollListener;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.enums.AutoSuggestType;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.search.products.ProductList;
import com.valrotia.store.network.volley.model.search.products.SearchResultResponse;
import com.valrotia.store.network.volley.model.search.products.SortOption;
import com.valrotia.store.ui.activity.FilterActivity;
import com.valrotia.store.ui.adapters.searchresult.SearchResultAdapter;
import com.valrotia.store.ui.callback.ProductClickListener;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.EventBus.SearchPageSelectEvent;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.widget.DividerGridItemDecoration;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own RequestCallback, so each request started here reports back to success or error;
 * it registers on the default EventBus in onCreateView and unregisters in onDestroyView.
 */
public class ProductSearchFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {
    protected RecyclerView mSearchResultList;
    protected ImageView imgListMode;
    protected GridLayoutManager mLayoutManager;
    /**
     * True from sending a request until its answer; the scroll listener checks it so that a second
     * page request is not sent while one is pending.
     */
    protected boolean isLoading;
    protected TextView sortValueTextView;
    /**
     * Request parameters shared by every fetch; filter results replace the whole map, sort choices
     * update it, and fetchQueryResult adds cursor, rows, sort, q and fType before each request.
     */
    protected HashMap<String, Object> params;
    /**
     * Empty means the next fetch asks for the first page with rows 20; null, set when a page
     * returns fewer than 20 products, stops the scroll listener from paging; any other value is
     * sent as cursor.
     */
    protected String nextCursor = "";
    protected String fType = "";
    protected String mSearchQuery;
    protected String sortOption;
    /**
     * Last successful response; the sort and filter buttons read their options from it, and while
     * it is null onEvent treats the page as not yet loaded.
     */
    protected SearchResultResponse mSearchResultResponse;
    private SearchResultAdapter adapter;
    private DividerGridItemDecoration.LIST_TYPE mListDisplayMode;
    private View rootView;
    private TextView textFilterValue;
    protected View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The filter screen opens only after a response has arrived that carries a facet list;
            // otherwise the tap does nothing.
            if (mSearchResultResponse != null && mSearchResultResponse.getResponseData() != null
                    && !StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().getFacetlist())) {
                Bundle bnd = new Bundle();
                bnd.putSerializable("FILTER_DATA", mSearchResultResponse);
                bnd.putString("SEARCH_QUERY", mSearchQuery);
                bnd.putString("SEARCH_TYPE", fType);
                // The current sort value is looked up in params under the response's filter type
                // key and passed on as text; getSortValue yields an empty string when params has
                // no entry for it.
                if (mSearchResultResponse.getResponseData().getSortingOptions() != null
                        && mSearchResultResponse.getResponseData().getSortingOptions().getFilterType() != null)
                    bnd.putString("sort", getSortValue(mSearchResultResponse.getResponseData().getSortingOptions().getFilterType()).toString());
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                intent.putExtras(bnd);
                // Request code 101 is matched in onActivityResult, which reads the chosen
                // parameters back from the DATA extra.
                startActivityForResult(intent, 101);

            }
        }
    };
    protected View.OnClickListener imgListModeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // switchGridListMode flips the mode and returns the new one, so the saved default and
            // the icon follow the mode now on screen.
            if (switchGridListMode() == DividerGridItemDecoration.LIST_TYPE.GRID) {
                PreferenceUtils.setDefaultGridMode(true);
                imgListMode.setImageResource(R.drawable.ic_desktop_windows_48px);
            } else {
                PreferenceUtils.setDefaultGridMode(false);
                imgListMode.setImageResource(R.drawable.ic_view_list_48px);
            }
        }
    };
    protected Toast mToast;
    private ProductClickListener onClickListener = new ProductClickListener() {
        @Override
        public void onItemClick(int index, ProductList product) {
            // Reads the adapter's list directly, so indexes here match the positions the adapter
            // passes to onItemClick.
            ArrayList<ProductList> allItems = (ArrayList<ProductList>) adapter.getItemList();
            ArrayList<ProductList> productItems = new ArrayList<ProductList>();
            int upperAdCount = 0;

            // Builds the list for the detail screen from type-2 items only, and counts the other
            // items at or before the tapped position so the index can be shifted into that list.
            // Example: item types [2, 2, 4, 2] with index 3 give upperAdCount 1, so position 2 in
            // productItems.
            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i).getItemType() == 2) {
                    productItems.add(allItems.get(i));
                } else if (i <= index) {
                    upperAdCount++;
                }
            }

            int i = index - upperAdCount;
            if (getActivity() != null) {
                getBaseActivity().pushItemDetailFragmentProductList(productItems, fType, i);
            }
            //analytics
            ProductAction prodAction = new ProductAction(ProductAction.ACTION_CLICK);
            // The default list name is replaced by a Product or Category variant when fType
            // matches that AutoSuggestType name, ignoring case.
            prodAction.setProductActionList("Item Listing");
            if (!StringUtils.isNullOrEmpty(fType) && fType.equalsIgnoreCase(AutoSuggestType.Product.name())) {
                prodAction.setProductActionList("Item Listing Product");
            } else if (!StringUtils.isNullOrEmpty(fType) && fType.equalsIgnoreCase(AutoSuggestType.Category.name())) {
                prodAction.setProductActionList("Item Listing Category");
            }
            // Only a tapped type-2 item is measured for analytics, although the detail screen is
            // pushed for any tap while the fragment is attached.
            if (allItems.get(index).getItemType() == 2) {
                AnalyticsHelper.measureAction(allItems.get(index).getProduct(), prodAction, FRAGMENTS.PRODUCT_SEARCH_RESULT.name());
            }
        }
    };
    /**
     * selectedIndex holds the last page position received in a SearchPageSelectEvent; itemIndex is
     * the position this fragment answers to.
     */
    private int selectedIndex = -1;
    private int itemIndex = 1;
    /**
     * Counts items inserted by addNativeAdd since the last reset; the scroll listener adds it to
     * the reported total so that inserted items do not end paging early.
     */
    private int addCount = 0;
    protected View.OnClickListener sortClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The sort dialog opens only when the last response has products and a list of sort
            // options.
            if (mSearchResultResponse != null && mSearchResultResponse.getResponseData() != null
                    && !StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().getProductList())
                    && mSearchResultResponse.getResponseData().getSortingOptions() != null
                    && mSearchResultResponse.getResponseData().getSortingOptions().getSortoptions() != null) {
                final String[] sortOption = new String[mSearchResultResponse.getResponseData().getSortingOptions().getSortoptions().size()];
                int checkedItem = 0, index = 0;

                for (SortOption sortOpt : mSearchResultResponse.getResponseData().getSortingOptions().getSortoptions()) {

                    sortOption[index] = sortOpt.getTitle();
                    // The last option whose selected flag reads true, ignoring case, becomes the
                    // checked row; when none is marked, the first row is checked.
                    if (sortOpt.getSelected().equalsIgnoreCase("true")) {
                        checkedItem = index;
                    }
                    index++;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom_Holo_Light));
                builder.setTitle(getString(R.string.str_sort_by));
                builder.setSingleChoiceItems(sortOption, checkedItem,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sortValueTextView.setVisibility(View.VISIBLE);
                                sortValueTextView.setText(sortOption[which]);
                                // The list restarts from the first page, so the count of inserted
                                // items starts again from zero.
                                addCount = 0;
                                // Without a params map the choice is kept in sortOption and sent
                                // later as sort by fetchQueryResult; with one, it is written into
                                // params under the response's filter type key before the refresh.
                                if (params == null) {
                                    setSortOption(mSearchResultResponse.getResponseData().getSortingOptions().getSortoptions().get(which).getParams());
                                    refreshSearchResult(getView());
                                } else {
                                    params.put(mSearchResultResponse.getResponseData().getSortingOptions().getFilterType(), mSearchResultResponse.getResponseData().getSortingOptions().getSortoptions().get(which).getParams());
                                    refreshResult(params, getView());
                                }
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }
    };

    @Override
    public String getFragmentName() {
        return FRAGMENTS.PRODUCT_SEARCH_RESULT.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    /*
      Clears the no-network message while a search is in progress
     */
    public void showProgressBar() {
        hideNoNetworkError();

    }

    /**
     * Returns the params entry for the given key, or an empty string when the key is absent.
     */
    public Object getSortValue(String search) {
        return (params.get(search) != null) ? params.get(search) : "";
    }

    /*
     Hides the search progress HUD
    */
    public void hideProgressBar() {
        hideHud();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run more than once for the same instance, so the EventBus registration
        // is guarded against a repeat.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first inflated view is kept and returned on later calls, so components and the
        // adapter set up on that view are reused instead of built again.
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_result_product_list, null);
            initComponents(rootView);
            hideNoNetworkError();
        }
        return rootView;
    }

    @Subscribe
    public void onEvent(SearchPageSelectEvent event) {
        // Only Integer messages are handled; when the selected page equals itemIndex and nothing
        // has loaded yet, the first query starts, so loading waits until this page is selected.
        if (event.message instanceof Integer) {
            selectedIndex = (int) event.message;
            if (selectedIndex == itemIndex) {
                //check if data is null then
                if (mSearchResultResponse == null) {
                    if (getView() != null) {
                        initQuery(getView());
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Sends the ready search URL from the arguments when there is one; otherwise copies query and
     * type from the arguments into params and runs a normal fetch. Without arguments nothing is
     * requested.
     */
    protected void initQuery(View view) {
        Bundle bnd = getArguments();
        if (params == null) {
            params = new HashMap<>();
        }
        if (bnd != null) {

            String searchUrl = bnd.getString("extra_url");
            if (!TextUtils.isEmpty(searchUrl)) {
                // Loading is set before the request so that the HUD shows and scroll paging stays
                // blocked until the answer arrives.
                setLoading(true);
                RequestController.getSearchResultDataWithHandler(this, searchUrl);
            } else {
                mSearchQuery = bnd.getString("SEARCH_QUERY");
                fType = bnd.getString("SEARCH_TYPE", "");
                params.put("q", mSearchQuery);
                if (!StringUtils.isNullOrEmpty(fType)) {
                    params.put("fType", fType);
                }
                fetchQueryResult(view);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    addCount = 0;
                    // params is replaced by the map from FilterActivity; earlier keys, including
                    // the cursor, remain only if that map carries them.
                    params = (HashMap<String, Object>) data.getExtras().getSerializable("DATA");
                    StringBuilder filterStr = new StringBuilder();
                    // The query is added to the label only when the map has an fType key, and each
                    // brand key follows with a trailing comma. Example: q shoes with fType set and
                    // brands A and B give "shoes, A,B," with the brands in HashMap order.
                    if (params.containsKey("fType"))
                        filterStr.append(params.get("q")).append(", ");
                    if (params.containsKey("brands")) {
                        HashMap<String, Integer> brands = (HashMap<String, Integer>) params.get("brands");
                        for (String b : brands.keySet()) {
                            filterStr.append(b).append(",");
                        }
                    }
                    setFilterMessage(filterStr.toString());
                    // Query and type are taken back from the new params so that fetchQueryResult
                    // writes the same values again.
                    mSearchQuery = (String) params.get("q");
                    fType = (String) params.get("fType");
                    refreshResult(params, getView());
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void setFilterMessage(String filterStr) {
        try {
            // The label is URL-decoded; on a decoding error, or when the result is empty, the
            // label is left as it was.
            String filterValue = URLDecoder.decode(filterStr, "UTF-8");
            if (!StringUtils.isNullOrEmpty(filterValue)) {
                textFilterValue.setVisibility(View.VISIBLE);
                textFilterValue.setText(filterValue);
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();

        }
    }

    void showIndexProducts(int index) {
        // Subtracts one per full block of 21 positions, plus one more once the remainder reaches
        // 2. Example: index 45 gives 45 / 21 = 2, remainder 3 adds 1, so the toast shows 42 of the
        // total; index 22 gives 1, remainder 1, so 21.
        int prevAdd = index / 21;
        if (index % 21 >= 2)
            prevAdd++;
        String message = (index - prevAdd) + " of " + mSearchResultResponse.getResponseData().getTotalProducts();
        // One toast is kept and its text updated, so fast scrolling changes a single message
        // instead of queueing many.
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }


    protected void initComponents(View rootView) {
        sortValueTextView = (TextView) rootView.findViewById(R.id.text_sort_value);
        textFilterValue = (TextView) rootView.findViewById(R.id.text_filter_value);
        imgListMode = (ImageView) rootView.findViewById(R.id.image_list_mode);
        imgListMode.setOnClickListener(imgListModeClick);
        rootView.findViewById(R.id.text_filter).setOnClickListener(filterClick);
        rootView.findViewById(R.id.text_sort).setOnClickListener(sortClick);
        mSearchResultList = (RecyclerView) rootView.findViewById(R.id.recyclerView_results);

        //pause image loading while scrolling or flinging
        adapter = null;
        boolean pauseOnScroll = true;
        boolean pauseOnFling = true;
        NewPauseOnScrollListener listener = new NewPauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
        // adding object to scroll listener
        mSearchResultList.addOnScrollListener(listener);
        mSearchResultList.setHasFixedSize(true);

        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        // View types 3 and 4 take both columns; all other items take one column in grid mode and
        // both in list mode, so list mode shows one item per row.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case 3:
                    case 4:
                        return 2;
                    default:
                        return mListDisplayMode == DividerGridItemDecoration.LIST_TYPE.LIST ? 2 : (mListDisplayMode == DividerGridItemDecoration.LIST_TYPE.GRID ? 1 : 2);
                }


            }


        });


        // The starting layout comes from the saved preference, which the list-mode button writes
        // on each switch.
        if (PreferenceUtils.isDefaultGridMode()) {
            mListDisplayMode = DividerGridItemDecoration.LIST_TYPE.GRID;
        } else {
            mListDisplayMode = DividerGridItemDecoration.LIST_TYPE.LIST;
        }

        mSearchResultList.setLayoutManager(mLayoutManager);

        mSearchResultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //to get the index of current view item
                //to display the page no of the view
                if (!isLoading()) {
                    // Fetches the next page once the last visible position comes within (20 -
                    // visible) / 2 items of the end. Example: 40 items, 6 visible, first visible
                    // at 28: 28 + 6 = 34 is at least 40 - 7 = 33, so a fetch starts.
                    int totalItemCount = mLayoutManager.getItemCount();
                    if (totalItemCount > 0) {
                        int visibleItemCount = mLayoutManager.getChildCount();
                        int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                        if (!isLoading() && nextCursor != null) {
                            if ((visibleItemCount + pastVisibleItems) >= (totalItemCount - (20 - visibleItemCount) / 2)) {
                                // Paging stops once the item count reaches the reported total plus
                                // addCount; the total is parsed as an int from the response text.
                                if (totalItemCount < (Integer.parseInt(mSearchResultResponse.getResponseData().getTotalProducts()) + addCount)) {
                                    fetchQueryResult(getView());
                                }
                            }
                        }
                        // The toast shows the position just past the last visible item, adjusted
                        // by showIndexProducts.
                        showIndexProducts(pastVisibleItems + visibleItemCount);
                    }
                }

            }
        });


    }

    /**
     * Restarts from the first page with params as they are; clearing is posted to the handler,
     * while the fetch starts at once.
     */
    public void refreshSearchResult(View view) {
        if (adapter != null) {
            clearResult();
        }
        nextCursor = "";
        fetchQueryResult(view);

    }

    // fetches the search results for the current query
    public void fetchQueryResult(View view) {
        // Without a network the loading state ends and the no-network message replaces the
        // request.
        if (!NetworkMonitor.isNetworkAvailable()) {
            setLoading(false);
            showNoNetworkError(view);
        } else {
            setLoading(true);
            // With a cursor only that cursor is added; without one rows is set to 20 and any old
            // cursor removed, so the request starts at the first page. The rows key is not removed
            // when a cursor is used.
            if (!StringUtils.isNullOrEmpty(nextCursor)) {
                params.put("cursor", nextCursor);
            } else {
                params.put("rows", "20");
                params.remove("cursor");
            }

            // Sort, query and type are written only when non-empty, so earlier values in params
            // are kept when these fields are empty.
            if (!StringUtils.isNullOrEmpty(sortOption)) {
                params.put("sort", sortOption);
            }
            if (!StringUtils.isNullOrEmpty(mSearchQuery)) {
                params.put("q", mSearchQuery);
            }
            if (!StringUtils.isNullOrEmpty(fType)) {
                params.put("fType", fType);
            }
            startSearchService();
        }

    }

    /**
     * Sends params exactly as they stand; the retry handlers in onClick call this directly and so
     * repeat the last request.
     */
    protected void startSearchService() {
        RequestController.getSearchResultData(this, params);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Loading is cleared when the fragment stops, which also hides the HUD.
        setLoading(false);
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * A repeated false still hides the HUD, while a repeated true does nothing. On a change to
     * true the full-screen HUD appears only for a first page, that is when
     * StringUtils.isNullOrEmpty holds for nextCursor; with an adapter the footer is refreshed as
     * well.
     */
    public void setLoading(boolean loading) {
        if (isLoading == loading) {
            if (!loading) {
                hideProgressBar();
            }
            return;
        }
        isLoading = loading;
        if (adapter != null) {
            if (isLoading && StringUtils.isNullOrEmpty(nextCursor)) {
                showHud();
            }
            notifyAdapter();
        } else if (isLoading && StringUtils.isNullOrEmpty(nextCursor)) {
            showHud();
        }
        if (isLoading) {
            showProgressBar();
        } else {
            hideProgressBar();
        }
    }

    void notifyAdapter() {

        // Runs on the handler; the footer progress item is shown only while loading and once the
        // adapter holds 20 or more items.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.enableProgressBar(isLoading && adapter.getItemCount() >= 20);
                if (adapter.getProductCount() >= 0)
                    adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void error(NetworkError networkError) {
        LogUtils.LOGE(getFragmentName(), "Exception: " + networkError.getLocalizedMessage());
        // While isActive holds, code 0 shows the no-network message and other codes a snackbar
        // with the error text; loading then stops and the empty message appears if the list has no
        // items.
        if (isActive()) {
            //show a error snackbar
            if (networkError != null) {
                if (networkError.code == 0) {
                    showNoNetworkError(getView());
                } else {
                    showSnackBar(networkError.getLocalizedMessage());
                }
            }
        }
        setLoading(false);
        showNoDataFound();
    }

    @Override
    public void success(Object obj) {
        // Answers arriving after isAlive stops holding are dropped, leaving the loading state
        // unchanged.
        if (isAlive()) {
            setLoading(false);
            // Only a SearchResultResponse with code 200 is used; anything else shows the empty
            // message when the list has no items.
            if (obj instanceof SearchResultResponse && ((SearchResultResponse) obj).getResponseCode() == HttpURLConnection.HTTP_OK) {
                mSearchResultResponse = ((SearchResultResponse) obj);
                if (mSearchResultResponse.getResponseData() != null
                        && mSearchResultResponse.getResponseData().getProductList() != null
                        && !StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().getTotalProducts())) {
                    if (mSearchResultResponse.getResponseData().getProductList().size() > 0) {
                        //fields missing q fType
                        if (StringUtils.isNullOrEmpty(mSearchQuery)) {
                            mSearchQuery = mSearchResultResponse.getResponseData().getTitle();
                            params.put("q", mSearchQuery);

                        }
                        if (StringUtils.isNullOrEmpty(fType) && !StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().getfType())) {
                            fType = mSearchResultResponse.getResponseData().getfType();
                            params.put("fType", fType);
                        }

                        displayResult();
                        // A page with fewer than 20 products is the last one, so the cursor
                        // becomes null and scroll paging stops; otherwise the response's next
                        // cursor is stored.
                        if (((SearchResultResponse) obj).getResponseData().getProductList().size() < 20) {
                            nextCursor = null;
                        } else {
                            nextCursor = ((SearchResultResponse) obj).getResponseData().getNextCursorMark();
                        }
                    } else {
                        // An empty product list shows the empty message only when the reported
                        // total is empty or 0.
                        if (StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().getTotalProducts()) || mSearchResultResponse.getResponseData().getTotalProducts().equalsIgnoreCase("0")) {
                            showNoDataFound();
                        }

                    }
                } else {
                    showNoDataFound();
                }
            } else {
                showNoDataFound();
            }
        }

    }

    protected void displayResult() {
        //if total product in results is not equal to zero the sort by button will be enabled.
        int count = Integer.parseInt(mSearchResultResponse.getResponseData().getTotalProducts());
        // The controls bar appears only when the total is above zero; the lookup is wrapped
        // because getView can return null.
        if (count > 0) {

            try {
                getView().findViewById(R.id.linearLayout_controls).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // The first page creates the adapter with the current mode and an analytics list name
        // chosen by fType.
        if (adapter == null) {

            String actionList = "Item Listing";
            if (fType.equalsIgnoreCase(AutoSuggestType.Category.toString())) {
                actionList = "Item Listing Category";
            } else if (fType.equalsIgnoreCase(AutoSuggestType.Product.toString())) {
                actionList = "Item Listing Product";
            }

            adapter = new SearchResultAdapter(onClickListener, actionList, getFragmentName());
            adapter.setListMode(mListDisplayMode);
            // addNativeAdd runs before appending, so any inserted item is part of the list given
            // to the adapter.
            addNativeAdd();
            adapter.appendItemList(mSearchResultResponse.getResponseData().getProductList());
            mSearchResultList.setAdapter(adapter);
        } else {
            // Later pages drop the footer progress item and append the new products below those
            // already shown.
            adapter.enableProgressBar(false);
            adapter.notifyDataSetChanged();
            // productCount is read before addNativeAdd, so an item inserted at position 2 makes
            // the list longer and widens the range by one. Example: 20 products plus one inserted
            // item give 21 inserted positions starting at the old item count.
            int productCount = mSearchResultResponse.getResponseData().getProductList().size();
            int index = adapter.getItemCount();

            if (addNativeAdd() && mSearchResultResponse.getResponseData().getProductList().size() > productCount) {
                productCount++;
            }
            adapter.appendItemList(mSearchResultResponse.getResponseData().getProductList());
            adapter.notifyItemRangeInserted(index, productCount);
        }


    }

    /**
     * When Constants.isAddShown holds and the page has more than two products, inserts a type-4
     * item at position 2 of the response list and counts it in addCount; returns the flag whether
     * or not anything was inserted.
     */
    boolean addNativeAdd() {
        if (Constants.isAddShown) {
            ProductList item = new ProductList();
            item.setItemType(4);
            if (mSearchResultResponse.getResponseData().getProductList().size() > 2) {
                addCount++;
                mSearchResultResponse.getResponseData().getProductList().add(2, item);
            }
        }

        return Constants.isAddShown;
    }

    /**
     * Flips between list and grid; with an adapter, its mode is updated and the list redrawn on
     * the handler so the span lookup uses the new mode.
     */
    public DividerGridItemDecoration.LIST_TYPE switchGridListMode() {
        switch (mListDisplayMode) {
            case LIST:
                mListDisplayMode = DividerGridItemDecoration.LIST_TYPE.GRID;
                break;
            case GRID:
                mListDisplayMode = DividerGridItemDecoration.LIST_TYPE.LIST;
                break;
        }
        if (adapter != null) {
            adapter.setListMode(mListDisplayMode);
            notifyAdapter();
        }
        return mListDisplayMode;
    }

    /**
     * Replaces params with the given map, resets the cursor so the next request asks for the first
     * page, clears shown items and fetches.
     */
    public void refreshResult(HashMap<String, Object> params, View view) {
        this.params = params;
        nextCursor = "";
        if (adapter != null) {
            clearResult();
        }
        fetchQueryResult(view);
    }

    /**
     * Clearing is posted to the handler, so it runs after the current call returns rather than
     * before the fetch starts.
     */
    void clearResult() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.clearResult();
                adapter.notifyDataSetChanged();
            }
        });

    }

    public void setSortOption(String params) {
        sortOption = params;
    }

    /**
     * The empty message appears only when there is no adapter or it holds no items, so pages
     * already shown stay visible.
     */
    public void showNoDataFound() {
        if (adapter == null || adapter.getItemCount() <= 0) {
            FragmentMessageUtils.showNoDataFoundMessage(rootView, this);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_retry:
            case R.id.tv_go_to_setting:
                // The request is sent again only when the network is back and the message has been
                // hidden.
                if (hideNoNetworkError()) {
                    startSearchService();
                }
                break;
            case R.id.button_close:
                popBackStack();
                break;

        }
    }

    /**
     * Returns whether the network is available; the message is hidden only in that case.
     */
    public boolean hideNoNetworkError() {
        boolean networkAvailable = false;

        if (NetworkMonitor.isNetworkAvailable()) {
            FragmentMessageUtils.hideNotificationMessage(rootView);
            networkAvailable = true;
        }
        return networkAvailable;
    }

    private void showNoNetworkError(View view) {
        if (view != null) {
            // When items are already listed the message offers a retry; otherwise the plain
            // no-network message is shown.
            if (adapter != null && adapter.getItemCount() > 0)
                FragmentMessageUtils.showNoNetworkRetryMessage(view, this);
            else
                FragmentMessageUtils.showNoNetworkMessage(view, this);
        }
    }

}
