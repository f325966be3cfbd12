/*
 * Runs a paged business search and shows the results in a RecyclerView, with sorting, filtering,
 * tap-to-navigate and retry when offline. initQuery reads the fragment arguments into the shared
 * params map. fetchQueryResult adds paging and query fields and calls RequestController, which
 * reports back through success or error. success stores the response, fills gaps in params and
 * hands off to displayResult, which builds or extends the adapter. Paging is driven by the scroll
 * listener together with nextCursor and isLoading. The sort dialog and the filter screen (request
 * code 101) both rewrite params and restart from the first page through refreshResult.
 */
package com.valrotia.store.ui.fragment.search;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrotia.store.R;
import com.valrotia.store.callback.NewPauseOnScrollListener;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.enums.AutoSuggestType;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.search.business.BusinessSearchResponse;
import com.valrotia.store.network.volley.model.search.business.SearchListBusiness;
import com.valrotia.store.network.volley.model.search.products.SortOption;
import com.valrotia.store.ui.activity.BusinessFilterActivity;
import com.valrotia.store.ui.activity.SearchListHelpActivity;
import com.valrotia.store.ui.adapters.searchresult.BusinessSearchAdapter;
import com.valrotia.store.ui.callback.BusinessClickListener;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.EventBus.SearchPageSelectEvent;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BusinessSearchFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {
    protected RecyclerView mSearchResultList;
    protected LinearLayoutManager mLayoutManager;
    protected BusinessSearchResponse mSearchResultResponse;
    protected String mSearchQuery;
    protected boolean isLoading;
    /**
     * Paging state: an empty string means the next request starts at the first page, null means
     * the last page has been reached, and any other value is the server's cursor mark for the
     * following page.
     */
    protected String nextCursor = "";
    /**
     * Request parameters shared by every request, the sort dialog and the filter screen;
     * refreshResult and onActivityResult replace the whole map rather than editing it.
     */
    protected HashMap<String, Object> params;
    protected String requestType = "";
    protected String sortOption;
    protected TextView sortValueTextView;
    protected Toast mToast;
    private BusinessSearchAdapter adapter;
    private TextView textFilterValue;
    private String searchLocation;
    private boolean isPopularBusiness;

    private View rootView;
    /**
     * Set from SearchPageSelectEvent; this page answers only when the selected index equals
     * itemIndex (0).
     */
    private int selectedIndex = -1;
    private int itemIndex = 0;

    /**
     * Opens the filter screen only once a response with a non-empty facet list exists, passing the
     * whole response plus the current query, type, location and sort; the result comes back to
     * onActivityResult under request code 101.
     */
    protected View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mSearchResultResponse != null && mSearchResultResponse.getResponseData() != null && !StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().facetlist)) {
                Bundle b = new Bundle();
                b.putSerializable("FILTER_DATA", mSearchResultResponse);
                b.putString("SEARCH_QUERY", mSearchQuery);
                b.putString("SEARCH_TYPE", requestType);
                b.putBoolean("popular_business", isPopularBusiness);
                b.putString("search_location", searchLocation);
                if (mSearchResultResponse.getResponseData().sortingOptions != null && mSearchResultResponse.getResponseData().sortingOptions.getFilterType() != null) {
                    // The sort dialog stores its choice in params under the response's filter type
                    // key, so reading that key here hands the current sort to the filter screen.
                    b.putString("sort", getSortValue(mSearchResultResponse.getResponseData().sortingOptions.getFilterType()).toString());
                }
                Intent in = new Intent(getActivity(), BusinessFilterActivity.class);
                in.putExtras(b);
                startActivityForResult(in, 101);
            }
        }
    };

    @Override
    public String getFragmentName() {
        return FRAGMENTS.BUSINESS_SEARCH_RESULT.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    /**
     * Shows no spinner itself; the HUD comes from setLoading, and this only clears the offline
     * message when the network is back.
     */
    public void showProgressBar() {
        hideNoNetworkError();
    }

    /**
     * Returns an empty string when the key has no value, so the caller's toString never sees null.
     */
    public Object getSortValue(String key) {
        return params.get(key) != null ? params.get(key) : "";

    }

    public void hideProgressBar() {
        hideHud();
    }

    /**
     * Loads lazily: the first request runs only when this page is selected and nothing has been
     * loaded yet. A view must exist because initQuery may need it to show the offline message.
     */
    @Subscribe
    public void onEvent(SearchPageSelectEvent event) {
        if (event.message instanceof Integer) {
            selectedIndex = (int) event.message;

            if (selectedIndex == itemIndex) {
                if (mSearchResultResponse == null && getView() != null) {
                    initQuery(getView());
                }
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView unregisters, so registration is checked again on each view creation; the
        // guard avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The inflated view is kept and returned again, so the list, adapter and loaded results
        // survive the fragment's view being recreated.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_business_result_list, null);
        initComponents(rootView);
        hideNoNetworkError();
        return rootView;
    }

    /**
     * Takes one of two routes. With an "extra_url" argument it requests that URL, or the
     * popular-business search with the current params. Without one it copies the query, type,
     * location, filter and sort arguments into fields and params and goes through
     * fetchQueryResult, which adds the paging fields.
     */
    protected void initQuery(View view) {
        Bundle b = getArguments();
        if (params == null) {
            params = new HashMap<>();
        }
        if (b != null) {
            String searchUrl = b.getString("extra_url");
            isPopularBusiness = b.getBoolean("popular_business");
            if (!TextUtils.isEmpty(searchUrl)) {
                setLoading(true);
                if (isPopularBusiness) {
                    RequestController.getPopularBusinessSearchResultData(this, params);
                } else {
                    RequestController.getBusinessSearchResultDataWithHandler(this, searchUrl);
                }
            } else {
                mSearchQuery = b.getString("SEARCH_QUERY");
                requestType = b.getString("SEARCH_TYPE", "");
                if (b.containsKey("loc")) {
                    // When "loc" is present but holds no value, the selected state from
                    // preferences is used instead.
                    params.put("loc", b.getString("loc", PreferenceUtils.getSelectedState()));
                }
                if (b.containsKey("filter_type")) {
                    params.put("flt", b.getString("filter_type"));
                }
                if (b.containsKey("sort")) {
                    sortOption = b.getString("sort", "popular");
                }
                searchLocation = b.getString("search_location", PreferenceUtils.getSelectedState());
                fetchQueryResult(view);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                // The filter screen returns a complete parameter map; it replaces params, and the
                // query and type are read back from it before the list restarts from the first
                // page.
                if (resultCode == Activity.RESULT_OK) {
                    // Ad rows counted for the old result set no longer apply once the list is
                    // reloaded.
                    addCount = 0;
                    params = (HashMap<String, Object>) data.getExtras().getSerializable("DATA");
                    mSearchQuery = (String) params.get("sq");
                    requestType = (String) params.get("requestType");
                    refreshResult(params, getView());
                    StringBuilder filterStr = new StringBuilder();
                    // Builds the label from the query, added only when a request type is present,
                    // followed by each selected brand key, for example "shoes, Acme,Zeta,".
                    if (params.containsKey("requestType")) {
                        filterStr.append(params.get("sq")).append(", ");
                    }
                    if (params.containsKey("brands")) {
                        HashMap<String, Integer> brands = (HashMap<String, Integer>) params.get("brands");
                        for (String brand : brands.keySet()) {
                            filterStr.append(brand).append(",");
                        }
                    }
                    setFilterMessage(filterStr.toString());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The label is URL-decoded first. An empty result leaves the label as it was, and so does a
     * decoding failure, since the exception is only printed.
     */
    void setFilterMessage(String msg) {
        try {
            String url = URLDecoder.decode(msg, "UTF-8");
            if (!StringUtils.isNullOrEmpty(url)) {
                textFilterValue.setVisibility(View.VISIBLE);
                textFilterValue.setText(url);
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a "shown of total" toast while scrolling. One position is subtracted for each span of
     * 21, and the current span counts once its offset reaches 2, matching 20 rows per page with an
     * item inserted at index 2. For example, index 45 gives 45/21 = 2, and 45 % 21 = 3 raises that
     * to 3, so the toast reads "42 of N".
     */
    void showIndexProducts(int index) {
        int calPos = (index) / 21;
        if ((index) % 21 >= 2) {
            calPos++;
        }
        // The total is totalProducts plus the size of the premium list, if there is one.
        String text = (index - calPos) + " of " + (mSearchResultResponse.getResponseData().totalProducts + (!StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().searchListPremiumBusiness) ? mSearchResultResponse.getResponseData().searchListPremiumBusiness.size() : 0));
        // One Toast is reused so rapid scrolling updates a single message instead of queueing
        // many.
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }

    protected void initComponents(View v) {
        v.findViewById(R.id.layout_products).setVisibility(View.GONE);
        sortValueTextView = (TextView) v.findViewById(R.id.textView_sort_value);
        textFilterValue = (TextView) v.findViewById(R.id.textView_filter_value);
        v.findViewById(R.id.layout_filter).setOnClickListener(filterClick);
        v.findViewById(R.id.textView_sort).setOnClickListener(sortClick);
        mSearchResultList = (RecyclerView) v.findViewById(R.id.sglist);
        adapter = null;
        boolean pauseOnScroll = true;
        boolean pauseOnFling = true;
        // Pauses image loading while the list scrolls or flings.
        NewPauseOnScrollListener scrollListener =
                new NewPauseOnScrollListener(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
        mSearchResultList.addOnScrollListener(scrollListener);
        mSearchResultList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mSearchResultList.setLayoutManager(mLayoutManager);
        mSearchResultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns early so no second page request starts while one is already running.
                if (isLoading())
                    return;

                int totalItemCount = mLayoutManager.getItemCount();
                if (totalItemCount > 0) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
                    // Load the next page when nearing the end of the list
                    if (!isLoading() && nextCursor != null && (visibleItemCount + pastVisibleItems)
                            >= totalItemCount - (20 - visibleItemCount) / 2) {
                        // Expected row count: server total plus premium rows plus inserted ad
                        // rows; fetching stops once the adapter holds that many.
                        int currCount = mSearchResultResponse.getResponseData().totalProducts
                                + (!StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().searchListPremiumBusiness) ? mSearchResultResponse.getResponseData().searchListPremiumBusiness.size() : 0) + addCount;
                        if (totalItemCount < currCount) {
                            fetchQueryResult(getView());
                        }
                    }
                    showIndexProducts(visibleItemCount + pastVisibleItems);
                }
            }

        });

    }

    /**
     * Restarts at the first page but keeps the current params; compare refreshResult, which also
     * replaces them.
     */
    public void refreshSearchResult(View v) {
        if (adapter != null) {
            clearResult();
        }
        nextCursor = "";
        fetchQueryResult(v);

    }

    public void fetchQueryResult(View v) {

        // Offline requests are not sent; loading is cleared and the offline message shown instead.
        if (!NetworkMonitor.isNetworkAvailable()) {
            setLoading(false);
            showNoNetworkError(v);
            return;
        }

        setLoading(true);

        // A non-empty cursor asks for the following page. An empty cursor restarts at the first
        // page with 20 rows, and any earlier nextCursorMark is dropped.
        if (!StringUtils.isNullOrEmpty(nextCursor)) {
            params.put("nextCursorMark", nextCursor);
        } else {
            params.put("rows", "20");
            params.remove("cursor");
            params.remove("nextCursorMark");
        }
        // Only non-empty values are written, so an empty sort, query, type or location leaves any
        // earlier entry in params unchanged.
        if (!StringUtils.isNullOrEmpty(sortOption))
            params.put("sort", sortOption);
        if (!StringUtils.isNullOrEmpty(mSearchQuery))
            params.put("sq", mSearchQuery);
        if (!StringUtils.isNullOrEmpty(requestType))
            params.put("requestType", requestType);

        if (!StringUtils.isNullOrEmpty(searchLocation))
            params.put("sl", searchLocation);

        startSearchService();
    }

    /**
     * Sends params as they stand, with no paging fields added, so the retry button can reissue the
     * last request exactly.
     */
    protected void startSearchService() {
        if (isPopularBusiness) {
            RequestController.getPopularBusinessSearchResultData(this, params);
        } else {
            RequestController.getBusinessSearchResultData(this, params);
        }
    }

    protected View.OnClickListener sortClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens only when a business list and sorting options exist. The default choice is
            // index 0 unless an option is marked "true". The local array shadows the sortOption field.
            if (mSearchResultResponse != null && mSearchResultResponse.getResponseData() != null && !StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().searchListBusiness)
                    && mSearchResultResponse.getResponseData().sortingOptions != null && mSearchResultResponse.getResponseData().sortingOptions.getSortoptions() != null) {
                int count = mSearchResultResponse.getResponseData().sortingOptions.getSortoptions().size();
                final String[] sortOption = new String[count];
                int index = 0;
                int select = 0;
                for (SortOption option : mSearchResultResponse.getResponseData().sortingOptions.getSortoptions()) {
                    sortOption[index] = option.getTitle();
                    if (option.getSelected().equalsIgnoreCase("true")) {
                        select = index;
                    }
                    ++index;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme_Dialog));
                builder.setTitle(getString(R.string.sort_by));
                builder.setSingleChoiceItems(sortOption, select, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        sortValueTextView.setVisibility(View.VISIBLE);
                        sortValueTextView.setText(sortOption[which]);
                        // Ad rows counted so far are dropped because the list restarts from the
                        // first page.
                        addCount = 0;
                        // The option's params string becomes the "sort" value that
                        // fetchQueryResult sends.
                        setSortOption(mSearchResultResponse.getResponseData().sortingOptions.getSortoptions().get(which).getParams());
                        if (params == null) {
                            refreshSearchResult(getView());
                        } else {
                            // The choice is also stored under the response's filter type key,
                            // which filterClick reads back through getSortValue.
                            params.put(mSearchResultResponse.getResponseData().sortingOptions.getFilterType(), mSearchResultResponse.getResponseData().sortingOptions.getSortoptions().get(which).getParams());
                            refreshResult(params, getView());

                        }

                        dialogInterface.dismiss();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }

        }

    };


    @Override
    public void onStop() {
        super.onStop();
        setLoading(false);
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Setting the same value twice does nothing, except that a repeated false still hides the HUD.
     * The full-screen HUD appears only when the first page is loading (empty cursor); later pages
     * rely on the adapter's progress footer set by notifyAdapter.
     */
    public void setLoading(boolean isLoading) {
        if (this.isLoading == isLoading) {
            if (!isLoading) {
                hideProgressBar();
            }
            return;
        }

        this.isLoading = isLoading;
        if (adapter != null) {
            if (this.isLoading && StringUtils.isNullOrEmpty(nextCursor))
                showHud();
            notifyAdapter();
        } else {
            if (this.isLoading && StringUtils.isNullOrEmpty(nextCursor))
                showHud();
        }

        if (isLoading) {
            showProgressBar();
        } else {
            hideProgressBar();
        }
    }

    /**
     * Runs on the handler. The footer spinner shows only while loading and once at least 20 items
     * are listed, so it never appears under a short first page.
     */
    void notifyAdapter() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.enableProgressBar(isLoading && adapter.getItemCount() >= 20);
                if (adapter.getProductCount() >= 0) {
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    // Inserts a native ad item at position 2 when ads are enabled
    boolean addNativeAdd() {
        if (Constants.isAddShown) {
            SearchListBusiness business = new SearchListBusiness();
            business.setItemType(4);
            if (mSearchResultResponse.getResponseData().searchListBusiness.size() > 2) {
                ++addCount;
                mSearchResultResponse.getResponseData().searchListBusiness.add(2, business);
            }
            return true;

        }

        return Constants.isAddShown;
    }

    /**
     * Number of ad rows inserted into the list, added to the expected total so that paging does
     * not stop one page short.
     */
    private int addCount = 0;

    @Override
    public void error(NetworkError error) {
        LogUtils.LOGE(getFragmentName(), "Exception: " + error.getLocalizedMessage());
        if (isActive() && error != null) {
            // Code 0 is handled as a connection failure and gets the offline message; any other
            // code shows the error text in a snackbar.
            if (error.code == 0) {
                showNoNetworkError(getView());
            } else {
                showSnackBar(error.getLocalizedMessage());
            }
        }
        setLoading(false);
        // Shows the empty state only when the adapter has no items, so a failed later page keeps
        // the rows already shown.
        showNoDataFound();

    }

    @Override
    public void success(Object data) {
        // A response that arrives after the fragment is gone is dropped before any view or state
        // changes.
        if (!isAlive())
            return;
        setLoading(false);
        if (data instanceof BusinessSearchResponse) {
            if (((BusinessSearchResponse) data).getResponseCode() != HttpURLConnection.HTTP_OK) {
                showNoDataFound();
                return;
            }
        } else {
            showNoDataFound();
            return;
        }
        mSearchResultResponse = (BusinessSearchResponse) data;
        // A missing payload, an empty business list or a total of zero or less shows the server's
        // message instead of results.
        if (mSearchResultResponse.getResponseData() == null
                || StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().searchListBusiness)
                || mSearchResultResponse.getResponseData().totalProducts <= 0) {
            showNoDataFound(mSearchResultResponse.getResponseMessage());
            return;

        }
        // Values the server resolved are written back into params, so later pages and the filter
        // screen send the same location, query and type.
        if (!StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().searchLocation))
            params.put("sl", mSearchResultResponse.getResponseData().searchLocation);
        if (StringUtils.isNullOrEmpty(mSearchQuery)) {
            mSearchQuery = mSearchResultResponse.getResponseData().title;
            params.put("sq", mSearchQuery);
        }
        if (StringUtils.isNullOrEmpty(requestType) && !StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().requestType)) {
            requestType = mSearchResultResponse.getResponseData().requestType;
            params.put("requestType", requestType);
        }

        displayResult();

        // Opens the help screen 70 ms later; the delayed task checks the activity and view again
        // because either may be gone by then.
        handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() == null || getView() == null) {
                                        return;
                                    }
                                    if (SearchListHelpActivity.shouldShow()) {
                                        Intent in = new Intent(getActivity(), SearchListHelpActivity.class);
                                        startActivity(in);
                                    }

                                }
                            }
                , 70);


        // A page with fewer than 20 rows is treated as the last one; null stops the scroll
        // listener from requesting more.
        if (((BusinessSearchResponse) data).getResponseData().searchListBusiness.size() < 20)
            nextCursor = null;
        else {
            nextCursor = ((BusinessSearchResponse) data).getResponseData().nextCursorMark;
        }
    }


    /**
     * The first page creates the adapter with the ad row inserted and premium rows placed before
     * ordinary rows. Later pages are appended on the handler, and only the new range is announced
     * as inserted.
     */
    protected void displayResult() {
        try {
            if (mSearchResultResponse.getResponseData().totalProducts > 0) {
                getView().findViewById(R.id.layout_sort_filter).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter == null) {
            adapter = new BusinessSearchAdapter(onClickListener);

            addNativeAdd();
            adapter.appendItemList(mSearchResultResponse.getResponseData().searchListPremiumBusiness);
            adapter.appendItemList(mSearchResultResponse.getResponseData().searchListBusiness);
            mSearchResultList.setAdapter(adapter);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.enableProgressBar(false);
                    adapter.notifyDataSetChanged();
                    // The premium and business row counts are taken before addNativeAdd runs, and
                    // the start index moves one place when ads are enabled.
                    int count = 0;
                    if (!StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().searchListPremiumBusiness)) {
                        count += mSearchResultResponse.getResponseData().searchListPremiumBusiness.size();
                    }
                    if (!StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().searchListBusiness)) {
                        count += mSearchResultResponse.getResponseData().searchListBusiness.size();
                    }

                    int indx = adapter.getItemCount();
                    if (addNativeAdd()) {
                        ++indx;
                    }

                    adapter.appendItemList(mSearchResultResponse.getResponseData().searchListPremiumBusiness);
                    adapter.appendItemList(mSearchResultResponse.getResponseData().searchListBusiness);
                    adapter.notifyItemRangeInserted(indx, count);

                }
            });
        }
    }


    private BusinessClickListener onClickListener = new BusinessClickListener() {
        @Override
        public void onItemClick(int position, SearchListBusiness business) {
            Bundle b = new Bundle();
            b.putInt("business_id", business.businessId);
            pushFragment(FRAGMENTS.BUSINESS_DETAIL, b);
        }

        // Tapping a category starts a new top-category search on that path, with sort and cursor
        // cleared so the first page is requested unsorted.
        @Override
        public void onCategoryClick(String categoryPath) {
            mSearchQuery = categoryPath;
            requestType = AutoSuggestType.TopCategory.name();
            nextCursor = "";
            sortOption = "";
            params.remove("nextCursorMark");
            params.remove("sort");
            refreshSearchResult(getView());


        }

        @Override
        public void onVisitStore(SearchListBusiness business) {
            Bundle b = new Bundle();
            b.putString("SUPPLIER_ID", "" + business.businessId);
            pushFragment(FRAGMENTS.STORE_DETAIL, b);
        }

        // Opening a curated list needs a logged-in user; otherwise the activity asks the user to
        // log in.
        @Override
        public void onAddToListClick(SearchListBusiness business) {
            if (PreferenceUtils.isLogin()) {
                Bundle b = new Bundle();
                b.putInt("business_id", business.businessId);
                pushFragment(FRAGMENTS.SEARCH_CURATED_LIST, b);
            } else {
                getBaseActivity().askUserToLogin();
            }

        }
    };

    /**
     * The caller's map becomes the fragment's params, so later changes through either reference
     * affect the same requests. The adapter is cleared on the handler while the new first-page
     * request is sent right away.
     */
    public void refreshResult(HashMap<String, Object> params, View v) {
        this.params = params;
        nextCursor = "";
        if (adapter != null) {
            clearResult();
        }
        fetchQueryResult(v);
    }

    void clearResult() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.clearResult();
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setSortOption(String option) {
        this.sortOption = option;
    }
    /**
     * The empty-state message appears only when nothing is listed, so existing results stay
     * visible.
     */
    public void showNoDataFound(String message) {
        if (adapter == null || adapter.getItemCount() == 0)
            FragmentMessageUtils.showNoDataFoundMessage(rootView, this, message);
    }

    public void showNoDataFound() {
        showNoDataFound(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_activity_title:
                popBackStack();
                break;
            // The retry buttons act only once the network is back. They run the initial query if
            // nothing has loaded yet, and otherwise resend the last params as they stand.
            case R.id.button_no_product_action:
            case R.id.button_action:
                if (hideNoNetworkError()) {
                    if (mSearchResultResponse == null) {
                        initQuery(getView());
                    } else {
                        startSearchService();
                    }
                }
                break;


        }
    }

    /**
     * Returns whether the network is available, and clears the message only in that case.
     */
    public boolean hideNoNetworkError() {
        if (NetworkMonitor.isNetworkAvailable()) {
            FragmentMessageUtils.hideNotificationMessage(rootView);
            return true;
        }
        return false;
    }

    private void showNoNetworkError(View v) {
        if (v != null) {
            // When results are already listed, the retry variant of the message is used; with an
            // empty list the full offline message is used.
            if (adapter != null && adapter.getItemCount() > 0) {
                FragmentMessageUtils.showNoNetworkRetryMessage(v, this);
            } else {
                FragmentMessageUtils.showNoNetworkMessage(v, this);
            }
        }
    }
}
