/*
 * Shows one business category tag: a header with the category's name and banner image, and a paged
 * list of its entries loaded from the server 20 at a time. onViewCreated resets the adapter, wires
 * the views and asks for page 1. success fills the header and either creates the adapter or
 * appends to it, and a scroll listener asks for later pages. isLoading is set by showProgressBar
 * and cleared by hideProgressBar, which keeps a second request from starting while one is pending.
 * pageNo is stepped back on error so the failed page is asked for again.
 */
package com.valrotia.store.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.enums.AutoSuggestType;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.categorytaglist.BrowseCategoryTagListDetail;
import com.valrotia.store.network.volley.model.categorytaglist.BrowseCategoryTagResponse;
import com.valrotia.store.network.volley.model.categorytaglist.BrowseCategoryTagResponseData;
import com.valrotia.store.ui.adapters.searchable.BusinessTagCategoryAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

public class BusinessCategoryFragment extends BaseValrotiaFragment implements RequestCallback {

    /**
     * Category tag read from the "tag_name" argument and sent with every page request.
     */
    private String tagName;
    private ImageView image_business_category;
    private TextView text_business_category_name;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private BusinessTagCategoryAdapter adapter;
    /**
     * Server-reported total of entries; it stays 0 until the first response carrying data, is then
     * fixed, and bounds how far paging goes.
     */
    private int totalCount;
    /**
     * True from the moment a request is sent until its response or error arrives; the scroll
     * listener checks it so no second request is sent in the meantime.
     */
    public boolean isLoading = false;
    /**
     * 1-based page number of the latest request; it is 0 only before onViewCreated sets it to 1.
     */
    private int pageNo = 0;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.BUSINESS_CATEGORY_DETAIL.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared so the first response after the view is created builds a new adapter for the new
        // RecyclerView instead of appending to an old one.
        adapter = null;
        initComponent(view);
        pageNo = 1;
        requestService();
    }

    void initComponent(View view) {
        // The fragment must be created with arguments holding "tag_name", since getArguments is
        // used without a check.
        tagName = getArguments().getString("tag_name");
        image_business_category = (ImageView) view.findViewById(R.id.image_business_category);
        text_business_category_name = (TextView) view.findViewById(R.id.text_business_category_name);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(mLayoutManager = new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoading) {
                    int totalItemCount = mLayoutManager.getItemCount();
                    // Requests the next page when the last visible row is within 10 of the end and
                    // fewer items are shown than the server's total. For example, with 20 loaded
                    // and rows 6 to 10 on screen, 5 + 6 = 11 >= 10, so page 2 is asked for.
                    // isLoading blocks repeat requests until a response hides the progress bar.
                    if (totalItemCount > 0 && !isLoading && totalCount > adapter.getItemCount() && (mLayoutManager.getChildCount() + mLayoutManager.findFirstVisibleItemPosition() >= (totalItemCount - 10))) {
                        // The page number is raised before the request so requestService sends the
                        // next page; error lowers it again.
                        pageNo++;
                        requestService();
                    }
                }
            }
        });
    }

    void showProgressBar() {
        isLoading = true;
        if (getView() != null)
            getView().findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
    }

    void hideProgressBar() {
        isLoading = false;
        if (getView() != null)
            getView().findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    private void requestService() {
        // isLoading is set before the call so scrolling during the request does not trigger
        // another one.
        showProgressBar();
        // Asks for pageNo with a page size of 20, filtered by the stored state id; the reply comes
        // back through success or error on this fragment.
        RequestController.getBrowseTagCategory(
                this,
                tagName,
                pageNo,
                20,
                PreferenceUtils.getStateId());
    }

    @Override
    public void error(NetworkError networkError) {
        hideProgressBar();
        // Stepping back keeps the failed page as the next one asked for on scroll; page 1 is left
        // alone because it is the lowest page.
        if (pageNo > 1)
            pageNo--;
    }

    @Override
    public void success(Object obj) {
        if (isAlive()) {

            hideProgressBar();

            if (obj instanceof BrowseCategoryTagResponse) {
                BrowseCategoryTagResponse catTagResponse = (BrowseCategoryTagResponse) obj;
                BrowseCategoryTagResponseData catTagResponseData = catTagResponse.getResponse();
                // Only a 200 reply with a non-empty category list is used; any other reply just
                // ends the loading state and leaves pageNo as it is.
                if ((catTagResponseData != null) && catTagResponse.getResponseCode() == 200 && !StringUtils.isNullOrEmpty(catTagResponseData.getCategoryList())) {
                    // Only the first total received is kept, so later pages cannot change where
                    // paging stops.
                    if (totalCount == 0)
                        totalCount = catTagResponseData.getTotalCount();

                    if (getView() != null)
                        displayData(catTagResponseData);
                }
            }
        }
    }

    private void displayData(BrowseCategoryTagResponseData response) {
        // The header is rewritten from each page's category detail, so every page that carries
        // data must also carry that detail.
        text_business_category_name.setText(response.getCategoryDetail().getCategoryname());
        ImageLoaderUtils.displayImage(image_business_category, response.getCategoryDetail().getImage(), 3, PreferenceUtils.getImageConfiguration().CategoryBanner);

        // The first page creates the adapter with the row listener; later pages append their rows
        // and refresh the whole list.
        if (adapter == null) {
            recyclerView.setAdapter(adapter = new BusinessTagCategoryAdapter(response.getCategoryList(), businessWidgetListener));
        } else {
            adapter.appendItemList(response.getCategoryList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row callbacks from the adapter; each handled case pushes a new fragment with its own Bundle
     * keys, while view-all and title taps do nothing.
     */
    private BusinessWidgetClickListener businessWidgetListener = new BusinessWidgetClickListener<Object>() {
        @Override
        public void onItemClick(Object obj, int position) {
            if (obj instanceof BrowseCategoryTagListDetail) {
                BrowseCategoryTagListDetail detailModel = (BrowseCategoryTagListDetail) obj;
                Bundle bnd = new Bundle();
                // No "INDEX" is put, so CombineSearchFragment opens on tab 0 and
                // CombineSearchAdapter gives its product tab a copy with SEARCH_TYPE blanked.
                bnd.putString("SEARCH_QUERY", detailModel.getCategoryName());
                bnd.putString("SEARCH_TYPE", AutoSuggestType.Category.name());
                bnd.putString("search_location", PreferenceUtils.getSelectedLocation());
                pushFragment(FRAGMENTS.COMBINE_SEARCH_FRAGMENT, bnd);
            }
        }

        @Override
        public void onViewAllClick(Object obj) {

        }

        @Override
        public void onTitleClick(Object obj) {

        }

        @Override
        public void onUserClick(int userId) {
            Bundle bundle = new Bundle();
            // The user id is sent as a String under "user_id", while the business id below is sent
            // as an int.
            bundle.putString("user_id", userId + "");
            pushFragment(FRAGMENTS.USER_ACCOUNT, bundle);
        }

        @Override
        public void onBusinessClick(int businessId) {
            Bundle bundle = new Bundle();
            bundle.putInt("business_id", businessId);
            pushFragment(FRAGMENTS.BUSINESS_DETAIL, bundle);
        }

        @Override
        public void onLoginClick() {
            getBaseActivity().askUserToLogin();
        }
    };
}
