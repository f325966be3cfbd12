/*
 * Shows a business's reviews in pages of 20, loaded from a URL passed as "extra_url" or by
 * business id, with a spinner to switch between all and most helpful reviews. initQuery requests
 * the first page, and the scroll listener requests the next pages. success appends each page to
 * the adapter, and error takes back the page count. The isLoading flag is set by showProgressBar
 * and cleared by hideProgressBar, and while it is set, scrolling starts no new request. The
 * spinner's listener is attached two seconds after the first page is shown, and a selection
 * restarts from page 1 with the chosen sort.
 */
package com.valrotia.store.ui.fragment.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.business.BizDetail;
import com.valrotia.store.network.volley.model.business.Top3Category;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsSubComponentValueModel;
import com.valrotia.store.network.volley.model.reviews.BusinessReviewResponse;
import com.valrotia.store.network.volley.model.reviews.BusinessReviewResponseData;
import com.valrotia.store.ui.adapters.business.BusinessReviewAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.widget.business.BusinessHeaderLayout;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.StringUtils;

import java.util.List;

public class HelpFullReviewListFragment extends BaseValrotiaFragment implements RequestCallback {

    /**
     * Built once from the first page shown, so its labels keep the totals of that page.
     */
    private ArrayAdapter<String>  spinnerAdapter;
    /**
     * Null until the first page arrives; later pages are appended to it.
     */
    private BusinessReviewAdapter adapter;
    private RecyclerView recyclerView;
    private Spinner  spinner_review;
    private BusinessHeaderLayout bizHeaderLayout;
    /**
     * Used only for the first page; later pages are requested through requestService by
     * businessId.
     */
    private String extraUrl;
    /**
     * sort is the spinner position, 0 for all reviews and 1 for most helpful; totalCount is the
     * total for that sort, taken from the latest non-empty page.
     */
    private int     businessId, sort,totalCount;
    private LinearLayoutManager mLayoutManager;
    /**
     * True from showProgressBar until hideProgressBar, so a scroll during a pending request asks
     * for nothing.
     */
    public boolean isLoading = false;
    /**
     * Page numbers start at 1; 0 only before initQuery runs.
     */
    private int pageNo = 0;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.HELPFULL_REVIEW_LIST.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_helpful_review_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponent(view);
        initQuery();
    }

    private void initQuery() {
        pageNo = 1;
        showProgressBar();
        // The fragment must be created with arguments holding either "extra_url" or "business_id".
        Bundle bnd = getArguments();
        if (bnd.containsKey("extra_url")) {
            extraUrl = bnd.getString("extra_url");
            // Page 1 of 20 reviews from the URL; businessId stays 0 until success reads it from
            // the first review.
            RequestController.getBusinessReviews(this,extraUrl, pageNo, 20);
        }
        else {
            // A missing "business_id" reads as 0.
            businessId = bnd.getInt("business_id");
            if (bnd.containsKey("BizDetail")) {
                // The header is filled from the passed details straight away, without waiting for
                // the reviews.
                bizHeaderLayout.setBusinessBasicDetail((BizDetail) bnd.getSerializable("BizDetail"));
            }
            if (bnd.containsKey("bizBanner")) {
                bizHeaderLayout.setBusinessBanner(bnd.getString("bizBanner"));
            }
            if(bnd.containsKey("bizTopCat")){
                // Unchecked cast of the serialized list of top categories.
                List<Top3Category> top3Categories = (List<Top3Category>) bnd.getSerializable("bizTopCat");
                if (!StringUtils.isNullOrEmpty(top3Categories)) {
                    bizHeaderLayout.setBusinessTopCat(top3Categories);
                }
            }


            // requestService asks for page 1 with the current sort, 0 at this point.
            requestService();
        }
    }

    private BusinessWidgetClickListener businessWidgetListener = new BusinessWidgetClickListener<Object>() {
        @Override
        public void onUserClick(int userId) {
            Bundle bundle = new Bundle();
            // The user id is passed to the account screen as a string.
            bundle.putString("user_id", userId + "");
            pushFragment(FRAGMENTS.USER_ACCOUNT, bundle);
        }

        @Override
        public void onViewAllClick(Object model) {

        }

        @Override
        public void onBusinessClick(int id) {
            Bundle bundle = new Bundle();
            bundle.putInt("business_id", id);
            pushFragment(FRAGMENTS.BUSINESS_DETAIL, bundle);
        }

        @Override
        public void onTitleClick(Object model) {

        }

        @Override
        public void onItemClick(Object model, int clickedIndex) {

        }

        @Override
        public void onLoginClick() {
            getBaseActivity().askUserToLogin();
        }
    };


    void initComponent(View view) {
        bizHeaderLayout = (BusinessHeaderLayout) view.findViewById(R.id.businessheaderLayout);
        spinner_review = (Spinner) view.findViewById(R.id.spinner_review);
        // A recreated view starts with no adapter, so displayData builds a new one for the new
        // RecyclerView instead of appending to the old one.
        adapter = null;
        // The sort row stays hidden until the first page is shown.
        view.findViewById(R.id.laySpinner).setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.add_list_view);
        recyclerView.setLayoutManager(mLayoutManager = new LinearLayoutManager(getContext()));
        // Scroll events still reach the listener with nested scrolling off.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoading) {
                    int totalItemCount = mLayoutManager.getItemCount();
                    if (totalItemCount > 0) {
                        // Load the next page when close to the end and more reviews remain
                        if (!isLoading && totalCount > pageNo * 20) {
                            // Loads the next page when the last visible item is within 10 of the
                            // end, e.g. 5 visible rows from position 26 give 31 >= 40 - 10. The
                            // guard above only lets it through while reviews remain: with
                            // totalCount 45, page 2 passes because 45 > 40, but page 3 stops
                            // because 45 > 60 is false.
                            if ((mLayoutManager.getChildCount() + mLayoutManager.findFirstVisibleItemPosition()) >= totalItemCount - 10) {
                                // The page count is raised before the request; error lowers it
                                // again so the same page can be retried.
                                pageNo++;
                                requestService();
                            }
                        }
                    }
                }
            }
        });
    }


    void showProgressBar() {
        // isLoading is set even without a view, so the scroll guard still holds.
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
        showProgressBar();
        // The page size of 20 matches the 20 used in the scroll check.
        RequestController.getBusinessReviews(this, businessId, sort, pageNo, 20);
    }

    @Override
    public void error(NetworkError networkError) {
        // Page 1 is never lowered; a failed later page is retried by the next scroll.
        if (pageNo > 1)
            pageNo--;
        hideProgressBar();
    }

    boolean addNativeAdd(BusinessReviewResponseData bizReviewData) {
        if (Constants.isAddShown) {
            HelpfulReviewsSubComponentValueModel item = new HelpfulReviewsSubComponentValueModel();
            // When more than 2 reviews are in the page, an item with itemType 4 is put at index 2,
            // e.g. 3 reviews become review, review, item, review. This runs for every page.
            item.itemType = 4;
            if(bizReviewData.bizReviewDetails.size()>2)
                bizReviewData.bizReviewDetails.add(2, item);
        }
        return Constants.isAddShown;
    }

    @Override
    public void success(Object obj) {
        if (isAlive() && getView() != null) {
            // The loading flag is cleared before the response is checked, so an empty or non-200
            // page still lets scrolling ask again.
            hideProgressBar();
            if (obj instanceof BusinessReviewResponse) {
                BusinessReviewResponse bizReview = (BusinessReviewResponse) obj;
                BusinessReviewResponseData bizReviewData = bizReview.getResponse();
                if (bizReviewData != null && bizReview.getResponseCode() == 200) {

                    // An empty page adds nothing and leaves totalCount unchanged.
                    if (!StringUtils.isNullOrEmpty(bizReviewData.bizReviewDetails)) {
                        // A list opened by URL takes its business from the first review, so later
                        // pages, a new sort and the review buttons use that id.
                        if (businessId == 0 && bizReviewData.bizReviewDetails.get(0).business != null)
                            businessId = bizReviewData.bizReviewDetails.get(0).business.id;
                        // totalCount is taken from each non-empty page, using the count for the
                        // current sort.
                        totalCount = sort == 1 ? bizReviewData.TotalMostReview : bizReviewData.TotalReview;
                        if (getView() != null) {
                            // The inserted item counts in the layout manager's item total used by
                            // the scroll check.
                            addNativeAdd(bizReviewData);
                            displayData(bizReviewData);

                        }
                    }
                }
            }
        }
    }

    private void displayData(final BusinessReviewResponseData response) {
        // The sort row becomes visible once a page is shown.
        getView().findViewById(R.id.laySpinner).setVisibility(View.VISIBLE);
        if (spinnerAdapter == null) {
            spinnerAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, new String[]{"All Reviews (" + response.TotalReview + ")", "Most Helpful Reviews (" + response.TotalMostReview + ")"});
            spinner_review.setAdapter(spinnerAdapter);
            // Attaching the listener two seconds later keeps the Spinner's first selection of
            // position 0 from resetting the list right after the first page is shown.
            spinner_review.postDelayed(new Runnable() {
                @Override
                public void run() {
                    spinner_review.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                            // Changing the sort empties the list and requests page 1 again; a list
                            // opened by URL uses the businessId taken from its first review.
                            sort = position;
                            adapter.clearData();
                            adapter.notifyDataSetChanged();
                            pageNo = 1;
                            requestService();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            }, 2000L);
        }
        if (adapter == null) {
            // The adapter receives businessId, which is 0 if a URL page had no business on its
            // first review.
            adapter = new BusinessReviewAdapter(response.bizReviewDetails, businessWidgetListener, businessId);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.appendItemList(response.bizReviewDetails);
            adapter.notifyDataSetChanged();
        }
    }

}
