/*
 * Shows one seller's store: a header with the supplier's name, address, logo and banner, above a
 * paged grid or list of that store's products with sort, filter and layout controls. initQuery
 * starts either a store request by URL or a product search by supplier id. fetchQueryResult sends
 * the shared params map, and success fills the header and appends each page to a
 * SearchResultAdapter. Scrolling near the end asks for the next page until nextCursor becomes
 * null. Sort choices and the results from FilterActivity rewrite params and restart the search
 * from the first page, and isLoading keeps two page requests from overlapping.
 */
package com.valrotia.store.ui.fragment.seller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.business.BizDetail;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.network.volley.model.search.products.Facetlist;
import com.valrotia.store.network.volley.model.search.products.Itemlist;
import com.valrotia.store.network.volley.model.search.products.ProductList;
import com.valrotia.store.network.volley.model.search.products.SearchResultResponse;
import com.valrotia.store.network.volley.model.search.products.SortOption;
import com.valrotia.store.ui.activity.FilterActivity;
import com.valrotia.store.ui.adapters.searchresult.SearchResultAdapter;
import com.valrotia.store.ui.callback.ProductClickListener;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.widget.DividerGridItemDecoration;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreDetailFragment extends BaseValrotiaFragment implements View.OnClickListener,
        RequestCallback, ProductClickListener {

    /**
     * One toast is kept and reused, so quick scrolling updates a single position message instead
     * of stacking new toasts.
     */
    protected Toast mToast;
    protected ImageView imgListMode;
    protected RecyclerView mSearchResultList;
    protected SearchResultResponse mSearchResultResponse;
    /**
     * Request map shared by every search; fetchQueryResult adds supplierid, cursor, rows and sort
     * to it, and sort and filter results replace or extend it.
     */
    protected HashMap<String, Object> params;
    protected String sortOption;
    /**
     * Set and cleared only through setLoading; the scroll listener reads it so that a page request
     * is never sent while another is pending.
     */
    protected boolean isLoading = false;
    /**
     * Paging state: an empty string means request the first page, a non-empty value is the cursor
     * for the next page, and null means no more pages, which stops scroll paging.
     */
    protected String nextCursor = "";
    SearchResultAdapter adapter;
    private ImageView image_company_logo;
    private ImageView image_store_banner;
    private TextView textFilterValue;
    protected GridLayoutManager mLayoutManager;
    /**
     * Current layout, GRID or LIST, read by the span lookup and pushed to the adapter; it starts
     * from the stored preference and is flipped by switchGridListMode.
     */
    DividerGridItemDecoration.LIST_TYPE mListDisplayMode;
    protected View.OnClickListener imgListModeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The preference is written after the toggle, so the mode just switched to becomes the
            // default the next time the screen opens.
            if (switchGridListMode() == DividerGridItemDecoration.LIST_TYPE.LIST) {
                PreferenceUtils.setDefaultGridMode(false);
                imgListMode.setImageResource(R.drawable.list_mode);
            } else {
                PreferenceUtils.setDefaultGridMode(true);
                imgListMode.setImageResource(R.drawable.grid_mode);
            }
        }
    };
    protected View.OnClickListener sortClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Without sorting options from a loaded response there is nothing to offer, so the
            // click does nothing.
            if (mSearchResultResponse != null && mSearchResultResponse.getResponseData() != null
                    && mSearchResultResponse.getResponseData().getSortingOptions() != null) {
                int size = mSearchResultResponse.getResponseData().getSortingOptions().getSortoptions().size();
                final String[] sortOption = new String[size];
                int checkedItem = 0;
                int index = 0;
                for (SortOption sortOpt : mSearchResultResponse.getResponseData().getSortingOptions().getSortoptions()) {
                    sortOption[index] = sortOpt.getTitle();
                    // The dialog preselects the option whose selected flag is "true"; if several
                    // are flagged, the last one wins, and if none are, the first row is checked.
                    if (sortOpt.getSelected().equalsIgnoreCase("true")) {
                        checkedItem = index;
                    }
                    index++;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.text_sort_by));
                builder.setSingleChoiceItems(sortOption, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        ((TextView) getView().findViewById(R.id.txt_sort_item_service)).setText(sortOption[which]);
                        getView().findViewById(R.id.txt_sort_item_service).setVisibility(View.VISIBLE);
                        // params is normally created in initQuery, so the usual path writes the
                        // chosen option's value into params under the response's filter-type key
                        // and restarts from the first page; the fallback stores it in sortOption,
                        // which fetchQueryResult sends as "sort".
                        if (params == null) {
                            setSortOption(mSearchResultResponse.getResponseData().getSortingOptions().getSortoptions().get(which).getParams());
                            refershSearchResult(getView());
                        } else {

                            params.put(mSearchResultResponse.getResponseData().getSortingOptions().getFilterType(), mSearchResultResponse.getResponseData().getSortingOptions().getSortoptions().get(which).getParams());
                            refershResult(getView(), params);
                        }
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }

        }
    };
    protected View.OnClickListener filterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSearchResultResponse != null && mSearchResultResponse.getResponseData() != null) {

                // The whole last response goes to FilterActivity so it can build its choices from
                // the facets; request code 101 is the one onActivityResult waits for.
                Bundle bnd = new Bundle();
                bnd.putSerializable("FILTER_DATA", mSearchResultResponse);
                if (mSearchResultResponse.getResponseData().getSortingOptions() != null &&
                        mSearchResultResponse.getResponseData().getSortingOptions().getFilterType() != null) {
                    // Passes the sort value already in params under the filter-type key, or ""
                    // when none is set, so the filter screen can keep the current order.
                    bnd.putString("sort", getSortValue(mSearchResultResponse.getResponseData().getSortingOptions().getFilterType()).toString());
                }
                if (!StringUtils.isNullOrEmpty(supplierId))
                    bnd.putString("SUPPLIER_ID", supplierId);
                Intent intent = new Intent(getActivity(), FilterActivity.class);
                intent.putExtras(bnd);
                startActivityForResult(intent, 101);
            }
        }
    };
    private String supplierId;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.STORE_DETAIL.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    /**
     * Looks the key up in params, so params must already exist, which initQuery ensures; a missing
     * key gives "" rather than null.
     */
    public Object getSortValue(String sortFilterKey) {
        if (params.get(sortFilterKey) != null)
            return params.get(sortFilterKey);
        else return "";
    }

    /**
     * Starting a load only clears any no-network message when the network is back; the visible
     * spinner comes from notifyAdapter and the adapter's footer.
     */
    public void showProgressBar() {
        hideNoNetworkError();

    }

    public void hideProgressBar() {
        hideHud();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_detail, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initComponents runs first because the first fetch in initQuery calls setLoading, which
        // attaches the adapter to the list built here.
        initComponents(view);
        initQuery(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Picks one of two start paths from the arguments. A non-empty "extra_url" sends a
     * store-detail request and returns at once, and the header is filled later from the response's
     * business detail. Otherwise the supplier id, name, address and logo come from the arguments
     * and the first product page is fetched. Without arguments only params is created and nothing
     * is requested.
     */
    protected void initQuery(View view) {

        Bundle bnd = getArguments();
        if (params == null)
            params = new HashMap<>();
        if (bnd != null) {

            String storeUrl = bnd.getString("extra_url");

            if (!TextUtils.isEmpty(storeUrl)) {
                setLoading(view, true);
                RequestController.getStoreDetailDataWithHandler(this, storeUrl);
                return;

            } else {
                supplierId = bnd.getString("SUPPLIER_ID", "");
                String supplierAddress = bnd.getString("SUPPLIER_ADDRESS", "");
                String supplierName = bnd.getString("SUPPLIER_NAME", "");
                String compLogo = bnd.getString("SUPPLIER_URL", "");
                ((TextView) view.findViewById(R.id.txt_supplier_address)).setText(supplierAddress);
                ((TextView) view.findViewById(R.id.txt_supplier_name)).setText(supplierName);
                ImageView sup_logo = (ImageView) view.findViewById(R.id.img_supplier_logo);
                displayStoreIcon(compLogo, sup_logo);
                fetchQueryResult(view);
            }
        }
    }

    void displayStoreIcon(String url, ImageView view) {
        ImageLoaderUtils.displayImage(view,
                url,
                1,
                PreferenceUtils.getImageConfiguration().newStoreIcon, true, ImageLoaderUtils.DisplayOption.STORE);
    }

    @Override
    public void onDestroyView() {
        // Dropping these references after the view is gone, and setting nextCursor to null, keeps
        // a late scroll callback from paging again.
        imgListMode = null;
        adapter = null;
        mSearchResultList = null;
        nextCursor = null;
        if (getView() != null)
            removeAllChildViews((ViewGroup) getView());
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    // FilterActivity hands back the complete new request map, which replaces
                    // params, so earlier sort or cursor keys survive only if that map carries
                    // them.
                    params = (HashMap<String, Object>) data.getExtras().getSerializable("DATA");
                    StringBuilder filterStr = new StringBuilder();
                    // Builds the filter label: the "q" value when "fType" is present, then each
                    // selected brand key, each with a trailing separator, for example "shoes,
                    // BrandA,BrandB,".
                    if (params.containsKey("fType")) {
                        filterStr.append(params.get("q")).append(", ");
                    }
                    if (params.containsKey("brands")) {
                        HashMap<String, Integer> brands = (HashMap<String, Integer>) params.get("brands");
                        for (String key : brands.keySet()) {
                            filterStr.append(key).append(",");
                        }
                    }
                    setFilterMessage(filterStr.toString());
                    refershResult(getView(), params);
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns a scroll position into a product number by subtracting the ad rows above it. One ad is
     * counted for every full 21 rows, plus one more once the remainder reaches 2. For index 45, 45
     * / 21 = 2 and 45 % 21 = 3, which is at least 2, so three ads are subtracted and the toast
     * reads "42 of" the total.
     */
    void ShowIndexProducts(int index) {
        // Discount the ad slots shown above the current position
        int prevAdd = 0;
        prevAdd = index / 21;
        if (index % 21 >= 2) {
            prevAdd++;
        }
        String message = (index - prevAdd) + " of " + mSearchResultResponse.getResponseData().getTotalProducts();
        if (mToast == null) {
            mToast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

    /**
     * Sizes the banner container and the logo from the image configuration, wires the layout,
     * filter and sort controls, and sets up a two-column grid whose span lookup and scroll
     * listener read adapter, mListDisplayMode and nextCursor.
     */
    protected void initComponents(View rootView) {

        image_store_banner = (ImageView) getView().findViewById(R.id.img_store_banner);
        ConfigValue configValue = ImageLoaderUtils.getConfigValue(PreferenceUtils.getImageConfiguration().newStoreBanner);
        rootView.findViewById(R.id.store_icon_root).setLayoutParams(new LinearLayout.LayoutParams(configValue.getWidth(), configValue.getHeight()));

        image_company_logo = (ImageView) getView().findViewById(R.id.img_supplier_logo);

        configValue = ImageLoaderUtils.getConfigValue(PreferenceUtils.getImageConfiguration().newStoreIcon);
        image_company_logo.setLayoutParams(new LinearLayout.LayoutParams(configValue.getWidth(), configValue.getHeight()));
        textFilterValue = (TextView) rootView.findViewById(R.id.txt_filter_value);
        imgListMode = (ImageView) rootView.findViewById(R.id.img_list_mode);
        imgListMode.setOnClickListener(imgListModeClick);
        rootView.findViewById(R.id.layout_filters_item).setOnClickListener(filterClick);
        rootView.findViewById(R.id.layout_sort_item).setOnClickListener(sortClick);
        mSearchResultList = (RecyclerView) rootView.findViewById(R.id.rv_fragment_item_list);
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        // With two columns, a span of 2 fills a whole row and 1 takes half a row. Item types 3 and
        // 4 always span the full row, and other rows take half a row only in GRID mode, so GRID
        // shows two products per row and LIST shows one.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int i = 2;
                if (adapter != null) {
                    switch (adapter.getItemViewType(position)) {
                        case 3:
                        case 4:
                            i = 2;
                            break;
                        default:
                            i = 2;
                            if (DividerGridItemDecoration.LIST_TYPE.LIST == mListDisplayMode) {
                                i = 2;
                            } else if (DividerGridItemDecoration.LIST_TYPE.GRID == mListDisplayMode) {
                                i = 1;
                            }
                            break;
                    }
                }
                return i;
            }
        });

        if (PreferenceUtils.isDefaultGridMode()) {
            mListDisplayMode = DividerGridItemDecoration.LIST_TYPE.GRID;
        } else {
            mListDisplayMode = DividerGridItemDecoration.LIST_TYPE.LIST;
        }
        mSearchResultList.setHasFixedSize(true);
        mSearchResultList.setLayoutManager(mLayoutManager);
        mSearchResultList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Infinite scroll: the next page is asked for when the last visible position comes
                // near the end. With pageSize 20, 6 visible rows, the first visible at 30 and 40
                // in total, the check is 36 >= 40 - (20 - 6) / 2 = 33, so a fetch starts. A null
                // nextCursor means the last page has been shown.
                if (!isLoading()) {
                    int totalItemCount = mLayoutManager.getItemCount();
                    if (totalItemCount > 0) {
                        int visibleItemCount = mLayoutManager.getChildCount();
                        final int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                        int pageSize = 20;
                        if (!isLoading() && nextCursor != null && (visibleItemCount + pastVisiblesItems >= totalItemCount - (pageSize - visibleItemCount) / 2)) {
                            fetchQueryResult(getView());
                        }
                        // The position toast is shown on every scroll event while no load is
                        // pending, whether or not a fetch started.
                        ShowIndexProducts(pastVisiblesItems + visibleItemCount);
                    }

                }
            }
        });
    }

    /**
     * Starts over from the first page: the shown rows are cleared and the cursor is reset to "",
     * so fetchQueryResult asks for rows again instead of a cursor.
     */
    public void refershSearchResult(View view) {
        if (adapter != null) {
            clearResult();
        }
        nextCursor = "";
        fetchQueryResult(view);
    }

    /**
     * Without a network, loading is switched off and the no-network message is shown. Otherwise
     * loading is switched on first, which also creates the adapter when needed, and params gets
     * the supplier id. A first page drops any old cursor and asks for 20 rows, and a later page
     * sends nextCursor instead.
     */
    public void fetchQueryResult(View view) {

        if (!NetworkMonitor.isNetworkAvailable()) {
            setLoading(view, false);
            showNoNetworkError(view);

        } else {
            setLoading(view, true);
            params.put("supplierid", supplierId);
            if (nextCursor != null && nextCursor.length() > 0) {
                params.put("cursor", nextCursor);
            } else {
                params.remove("cursor");
                params.put("rows", "20");
            }

            if (sortOption != null && sortOption.length() > 0) {
                params.put("sort", sortOption);
            }
            startSearchService();
        }
    }

    protected void startSearchService() {
        RequestController.getStoreSearchDetailData(this, params);
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Calls with no change return early; a repeated false still hides the HUD. On a real change
     * the flag is stored and the adapter is refreshed, being created first when none exists and a
     * view is given, so it can show or hide its loading footer.
     */
    public void setLoading(View view, boolean loading) {
        if (isLoading == loading) {
            if (!isLoading)
                hideProgressBar();
            return;
        }

        isLoading = loading;
        if (adapter != null) {
            notifyAdapter();
        } else if (view != null) {
            initAdapter(view);
            notifyAdapter();
        }
        if (loading) {
            showProgressBar();
        } else {
            hideProgressBar();
        }
    }

    /**
     * The update is posted through the handler. The full-screen HUD is shown only on a first load,
     * when loading with no products and no cursor. The adapter's own footer spinner is used only
     * once 20 or more rows are listed, so a later page shows progress at the list's end.
     */
    void notifyAdapter() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isLoading && (adapter == null || adapter.getProductCount() == 0) && StringUtils.isNullOrEmpty(nextCursor)) {
                    showHud();
                }
                if (adapter != null) {
                    adapter.setListMode(mListDisplayMode);
                    adapter.enableProgressBar(isLoading && adapter.getItemCount() >= 20);
                    if (adapter.getItemCount() == 0 || adapter.getProductCount() >= 0) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @Override
    public void error(NetworkError networkError) {

        // Responses that arrive after the fragment is gone are ignored.
        if (!isAlive()) {
            return;
        }
        View rootView = getView();
        if (networkError != null) {
            // Error code 0 is shown with the no-network view and its retry; any other code shows
            // the error's message in a snackbar.
            if (networkError.code == 0) {
                if (rootView != null) {
                    showNoNetworkError(rootView);
                }
            } else {

                showSnackBar(networkError.getLocalizedMessage());
            }
        }

        // Loading is always switched off at the end, so the next scroll or retry can request
        // again.
        if (rootView != null) {

            setLoading(rootView, false);
        }
    }

    private int addCount;

    /**
     * When ads are on, one row of item type 4 is put at position 2 of the newly received page, and
     * only when that page has more than two items; addCount counts each attempt even when nothing
     * is inserted. The return value is the ad flag, not whether a row was added.
     */
    boolean addNativeAdd() {
        if (Constants.isAddShown) {
            ProductList item = new ProductList();
            item.setItemType(4);
            addCount++;
            if (mSearchResultResponse.getResponseData().getProductList().size() > 2)
                mSearchResultResponse.getResponseData().getProductList().add(2, item);
        }
        return Constants.isAddShown;
    }

    @Override
    public void success(Object response) {

        // A callback for a fragment that is no longer active, or has no view, is dropped before
        // any view is touched.
        if (!isActive() || getView() == null) {
            return;

        }

        hideProgressBar();
        setLoading(getView(), false);

        // Anything other than a SearchResultResponse with code 200 counts as no data, and the last
        // good response is kept.
        if (!(response instanceof SearchResultResponse) || ((SearchResultResponse) response).getResponseCode() != 200) {
            noDataFound(getView());
            return;
        } else {
            mSearchResultResponse = (SearchResultResponse) response;
        }

        if (mSearchResultResponse.getResponseData() == null ||
                mSearchResultResponse.getResponseData().getProductList() == null || StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().getTotalProducts())) {
            noDataFound(getView());
            return;
        }
        // Business detail arrives when the screen was opened by store URL; it fills the header and
        // can supply the supplier id for later pages.
        if (mSearchResultResponse.getResponseData().getBizDetail() != null) {
            displayBusinessDetail();
        }
        String mSearchQuery = mSearchResultResponse.getResponseData().getTitle();
        StringBuilder brands = new StringBuilder();

        // Only the first facet whose name contains "brands" is used; its selected item titles are
        // joined with no separator and added to the response title for the filter label.
        for (Facetlist facet : mSearchResultResponse.getResponseData().getFacetlist()) {
            String filterName = facet.getFilterName();
            if (!filterName.toLowerCase().contains("brands")) {
                continue;
            }
            for (Itemlist item : facet.getItemlist()) {
                boolean isCheck = (item.getSelected() == 1 ? true : false);
                if (isCheck) {
                    brands.append(item.getTitle());
                }
            }
            break;
        }

        if (brands.toString().trim().length() > 0) {
            if (StringUtils.isNullOrEmpty(mSearchQuery)) {
                mSearchQuery = brands.toString();
            } else {
                mSearchQuery += ", " + brands.toString();
            }

        }
        // The sort label is hidden first and shown again only if an option is marked selected, so
        // a response with no selected sort clears the old label.
        getView().findViewById(R.id.txt_sort_item_service).setVisibility(View.GONE);
        if (mSearchResultResponse.getResponseData().getSortingOptions() != null) {
            for (SortOption sortOpt : mSearchResultResponse.getResponseData().getSortingOptions().getSortoptions()) {
                if (sortOpt.getSelected().equalsIgnoreCase("true")) {
                    getView().findViewById(R.id.txt_sort_item_service).setVisibility(View.VISIBLE);
                    ((TextView) getView().findViewById(R.id.txt_sort_item_service)).setText(sortOpt.getTitle());
                }
            }
        }


        if (!StringUtils.isNullOrEmpty(mSearchQuery)) {
            setFilterMessage(mSearchQuery);

        }
        FragmentMessageUtils.hideNotificationMessage(getView());
        // An empty product list ends here without touching paging; the no-data message is shown
        // only when the total is "0".
        if (StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().getProductList())) {
            if (mSearchResultResponse.getResponseData().getTotalProducts().equalsIgnoreCase("0")) {
                noDataFound(getView());
            }
            return;
        }
        displayResult(getView());
        // A page with fewer than 20 products is taken as the last one, so nextCursor becomes null
        // and scrolling stops asking for more; otherwise the server's next cursor mark is kept.
        if (mSearchResultResponse.getResponseData().getProductList().size() < 20) {
            nextCursor = null;
        } else {
            nextCursor = mSearchResultResponse.getResponseData().getNextCursorMark();
        }
    }

    /**
     * The label text is URL-decoded as UTF-8 before display; text that cannot be decoded is only
     * logged and the old label stays. An empty result leaves the label as it was rather than
     * hiding it.
     */
    void setFilterMessage(String filterStr) {
        try {
            String filterValue = URLDecoder.decode(filterStr, "UTF-8");
            if (!StringUtils.isNullOrEmpty(filterValue)) {
                textFilterValue.setVisibility(View.VISIBLE);
                textFilterValue.setText(filterValue);
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private void noDataFound(View rootView) {
        if (rootView != null && adapter == null || adapter.getItemCount() == 0) {
            FragmentMessageUtils.showNoDataFoundMessage(rootView, StoreDetailFragment.this);
        }
    }

    /**
     * The filter and sort bar appears once the total is above zero. setLoading normally creates
     * the adapter during fetchQueryResult, so the append branch is the usual one for each page.
     */
    protected void displayResult(View view) {
        int count = Integer.parseInt(mSearchResultResponse.getResponseData().getTotalProducts());
        if (count > 0)
            view.findViewById(R.id.linear_filter_item_sort).setVisibility(View.VISIBLE);

        if (adapter == null) {
            initAdapter(view);
        } else {
            handler.post(new Runnable() {
                public void run() {
                    // The item count is read after addNativeAdd modifies the page list, so any
                    // ad row is included. The insert range starts at the adapter's current size.
                    int index = adapter.getItemCount();
                    addNativeAdd();
                    final int count = mSearchResultResponse.getResponseData().getProductList().size();
                    adapter.appendItemList(mSearchResultResponse.getResponseData().getProductList());
                    adapter.notifyItemRangeInserted(index, count);
                }
            });
        }
    }

    /**
     * Clearing is posted through the same handler as the appends, so it runs in order with them.
     */
    void clearResult() {

        handler.post(new Runnable() {
            public void run() {
                adapter.clearResult();
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * The adapter goes on the list saved by initComponents, or on the list found in the given view
     * when that reference is gone.
     */
    void initAdapter(View view) {
        adapter = new SearchResultAdapter(this, "StoreProducts", getFragmentName());
        adapter.setListMode(mListDisplayMode);
        if (mSearchResultList != null)
            mSearchResultList.setAdapter(adapter);
        else if (view != null && view.findViewById(R.id.rv_fragment_item_list) != null) {
            RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_fragment_item_list);
            mRecyclerView.setAdapter(adapter);
        }
    }

    private void displayBusinessDetail() {
        BizDetail detail = mSearchResultResponse.getResponseData().getBizDetail();
        if (detail != null) {
            // A supplier id from the arguments takes priority; the business id only fills it when
            // it is still empty.
            if (StringUtils.isNullOrEmpty(supplierId))
                supplierId = "" + detail.businessId;
            ((TextView) getView().findViewById(R.id.txt_supplier_name)).setText(detail.businessName);
            if (!StringUtils.isNullOrEmpty(detail.fullAddress)) {
                ((TextView) getView().findViewById(R.id.txt_supplier_address)).setText(detail.fullAddress);
            }
            displayStoreIcon(detail.companyLogo, image_company_logo);
            if (!StringUtils.isNullOrEmpty(mSearchResultResponse.getResponseData().getBusinessTopBanner())) {
                // Only the first top banner's image is shown.
                displayStoreBanner(mSearchResultResponse.getResponseData().getBusinessTopBanner().get(0).image);
            }
        }
    }

    public void displayStoreBanner(String businessBanner) {
        if (!StringUtils.isNullOrEmpty(businessBanner))
            ImageLoaderUtils.displayImage(image_store_banner, businessBanner, 3,
                    PreferenceUtils.getImageConfiguration().newStoreBanner, false, ImageLoaderUtils.DisplayOption.BUSINESS_BANNER);
    }

    /**
     * Flips between LIST and GRID and reapplies the mode to the adapter; the span lookup reads the
     * new value at the next layout. The caller handles the preference and the icon.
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


        if (adapter != null)
            notifyAdapter();
        return mListDisplayMode;
    }

    /**
     * Takes the given map as the new params, resets paging and clears the rows before asking for
     * the first page again.
     */
    public void refershResult(View view, HashMap<String, Object> map) {
        this.params = map;
        nextCursor = "";
        clearResult();
        fetchQueryResult(view);
    }

    public void setSortOption(String params) {
        sortOption = params;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                popBackStack();
                break;
            case R.id.error_view:
            case R.id.other_error_view:
                // Retry reloads only when the network is back; hideNoNetworkError also removes the
                // message in that case.
                if (hideNoNetworkError() && getView() != null)
                    refershSearchResult(getView());
                break;
            default:
                break;
        }
    }

    /**
     * Returns whether the network is available, and clears the notification message only when it
     * is.
     */
    public boolean hideNoNetworkError() {
        if (NetworkMonitor.isNetworkAvailable()) {
            FragmentMessageUtils.hideNotificationMessage(getView());
            return true;
        }

        return false;
    }

    /**
     * Opens the product detail with only the rows of item type 2, so the tapped position must be
     * shifted down by the other rows at or above it. For the rows [P, P, Ad, P, P] and pos 3, one
     * non-product row is counted, pos becomes 2, and productItems[2] is the row that was tapped.
     */
    @Override
    public void onItemClick(int pos, ProductList item) {

        List<ProductList> list = adapter.getItemList();
        ArrayList<ProductList> productItems = new ArrayList<>();
        int upperAdCount = 0;
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index).getItemType() == 2) {
                productItems.add(list.get(index));

            } else {
                if (index <= pos) {
                    upperAdCount++;
                }
            }
        }
        pos -= upperAdCount;
        if (getActivity() != null) {
            getBaseActivity().pushItemDetailFragmentProductList(productItems, pos, supplierId);
        }
        ProductAction prodAction = new ProductAction(ProductAction.ACTION_CLICK);
        prodAction.setProductActionList("StoreProducts");
        // pos + upperAdCount gets back the tapped adapter row, and the analytics click is recorded
        // only when that row is a product.
        if (list.get(pos + upperAdCount).getItemType() == 2) {
            AnalyticsHelper.measureAction(list.get(pos + upperAdCount).getProduct(), prodAction, FRAGMENTS.STORE_DETAIL.name());
        }
    }

    /**
     * Once rows are on screen, the retry form of the message is used; with an empty list the full
     * no-network message is shown.
     */
    void showNoNetworkError(View rootView) {
        if (rootView != null) {
            if (adapter != null && adapter.getItemCount() > 0) {
                FragmentMessageUtils.showNoNetworkRetryMessage(rootView, StoreDetailFragment.this);
            } else {
                FragmentMessageUtils.showNoNetworkMessage(rootView, StoreDetailFragment.this);
            }
        }
    }
}
