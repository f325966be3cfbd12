/*
 * Shows a paged list of reviews by one user, whose id comes from the "user_id" argument or else
 * the logged-in id. initQuery starts at page 1 and each request asks for 20 items; a scroll
 * listener requests the next page when the visible window nears the end, and isLoading blocks
 * overlapping requests. Each successful page may get an ad entry inserted before it either creates
 * the adapter or is appended to it. adCount tracks inserted ads so the stop check compares only
 * review rows with the server total. A failed request rolls back the page number so the next
 * scroll retries that page.
 */
package com.valrotia.store.ui.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsSubComponentValueModel;
import com.valrotia.store.network.volley.model.reviews.UserReviewResponse;
import com.valrotia.store.network.volley.model.reviews.UserReviewResponseData;
import com.valrotia.store.ui.adapters.account.UserReviewAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

public class MyReviewListFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {

    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private UserReviewAdapter adapter;
    /**
     * Total from the first non-empty reply; 0 means not yet known.
     */
    private int totalCount;
    /**
     * Set by showProgressBar and cleared by hideProgressBar; while it is true both scroll checks
     * return, so only one page request is in flight.
     */
    public boolean isLoading = false;
    private int pageNo = 0;
    private String userId;
    /**
     * Number of ad entries inserted into the adapter's data, subtracted when comparing with
     * totalCount.
     */
    private int adCount = 0;


    @Override
    public String getFragmentName() {
        return FRAGMENTS.MY_REVIEWS.name();
    }


    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_account, container, false);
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
        Bundle b = getArguments();

        if (b != null && b.containsKey("user_id")) {
            userId = b.getString("user_id");
        } else {
            userId = PreferenceUtils.getCurrentId();
        }
        requestService();
    }

    void initComponent(View view) {
        // Resets the adapter and ad count so a recreated view starts a new list instead of
        // appending to an old adapter.
        adapter = null;
        adCount = 0;
        recyclerView = (RecyclerView) view.findViewById(R.id.fml_recyclerView_main);

        recyclerView.setLayoutManager(mLayoutManager = new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isLoading) {
                    return;
                }
                // Despite its name, this is the adapter's full item count, ads included.
                int visibleItemCount = mLayoutManager.getItemCount();
                if (visibleItemCount > 0) {
                    if (isLoading) {
                        return;
                    }

                    // Stops paging once the adapter holds, ad entries excluded, at least the total
                    // reported by the first response.
                    if (totalCount <= adapter.getItemCount() - adCount) {
                        return;
                    }

                    // load the next page when within 10 items of the end
                    if ((mLayoutManager.getChildCount() + mLayoutManager.findFirstVisibleItemPosition()) >= (visibleItemCount - 10)) {
                        // For example, with 20 items, 5 child views and the first visible at 6, 5
                        // + 6 = 11 >= 20 - 10, so the next page is requested.
                        pageNo++;
                        requestService();
                    }
                }
            }
        });

    }


    void showProgressBar() {
        isLoading = true;
        if (getView() != null) {
            getView().findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        }
    }

    void hideProgressBar() {
        isLoading = false;
        if (getView() != null) {
            getView().findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }

    private void requestService() {
        showProgressBar();
        RequestController.getUserReviews(this, userId, pageNo, 20);
    }

    @Override
    public void error(NetworkError networkError) {
        // Page 1 is never decremented; later pages step back so the next scroll asks for the same
        // page again.
        if (pageNo > 1) {
            pageNo--;
        }
        hideProgressBar();
    }

    /**
     * Inserts an ad entry at index 2 only when the page has more than two items. It returns the ad
     * flag even when nothing was inserted.
     */
    boolean addNativeAdd(UserReviewResponseData bizReviewData) {

        if (Constants.isAddShown) {
            HelpfulReviewsSubComponentValueModel v = new HelpfulReviewsSubComponentValueModel();
            // item type 4 marks an ad entry
            v.itemType = 4;
            if (bizReviewData.bizReviewDetails.size() > 2) {
                bizReviewData.bizReviewDetails.add(2, v);
                adCount++;
            }
        }
        return Constants.isAddShown;
    }

    /**
     * Passed to each adapter; only business clicks (open BUSINESS_DETAIL with "business_id") and
     * login clicks do anything.
     */
    private BusinessWidgetClickListener businessWidgetListener = new BusinessWidgetClickListener<Object>() {

        @Override
        public void onViewAllClick(Object object) {

        }

        @Override
        public void onUserClick(int userId) {

        }

        @Override
        public void onBusinessClick(int id) {
            Bundle bundle = new Bundle();
            bundle.putInt("business_id", id);
            pushFragment(FRAGMENTS.BUSINESS_DETAIL, bundle);
        }

        @Override
        public void onTitleClick(Object object) {

        }

        @Override
        public void onItemClick(Object businessRecTopicsListModel, int inneridx) {

        }

        @Override
        public void onLoginClick() {
            getBaseActivity().askUserToLogin();
        }
    };

    @Override
    public void success(Object obj) {
        if (!isAlive() || getView() == null) return;

        hideProgressBar();

        if (obj instanceof UserReviewResponse) {

            UserReviewResponse bizReview = (UserReviewResponse) obj;
            UserReviewResponseData bizReviewData = bizReview.getResponse();
            if (bizReviewData != null && bizReview.getResponseCode() == 200 && !StringUtils.isNullOrEmpty(bizReviewData.bizReviewDetails)) {

                // Set only once, so later pages cannot overwrite the first reported total.
                if (totalCount == 0) {
                    totalCount = bizReviewData.TotalReview;
                }

                if (getView() != null) {
                    addNativeAdd(bizReviewData);
                    displayData(bizReviewData);
                }
            } else {
                // Any null, non-200 or empty page shows the no-data message, including a page
                // after the first.
                showNoDataFound(getView());
            }
        }
    }

    private void showNoDataFound(View view) {
        FragmentMessageUtils.showNoDataFoundMessage(view, this, "No review found!!!");
    }

    private void displayData(UserReviewResponseData bizReviewData) {

        if (adapter == null) {
            // The first page creates the adapter around its list; later pages are appended and the
            // whole set is redrawn.
            recyclerView.setAdapter(adapter = new UserReviewAdapter(bizReviewData.bizReviewDetails, businessWidgetListener, userId));
        } else {
            if (recyclerView.getAdapter() != null) {
                adapter.appendItemList(bizReviewData.bizReviewDetails);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.am_image_close:
                popBackStack();
                break;
        }
    }
}
