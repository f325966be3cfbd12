/*
 * Shows the user's saved businesses as a paged list. onViewCreated resets the paging state and
 * asks for page 1, 20 items per page. Later pages are requested when scrolling nears the end, but
 * only while a total taken from the first non-empty reply is larger than the adapter's item count.
 * isLoading is set by showProgressBar and cleared by hideProgressBar, so the scroll listener
 * cannot start a second request while one is pending. Replies come back through success or error,
 * and tapping a row pushes the business detail screen with that row's id.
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
import com.valrotia.store.network.volley.model.userbusiness.UserSaveBizListResponse;
import com.valrotia.store.network.volley.model.userbusiness.UserSaveBizListResponseData;
import com.valrotia.store.ui.adapters.account.UserBizAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.StringUtils;

public class MySavedBusinessFragment extends BaseValrotiaFragment implements RequestCallback {

    private RecyclerView recyclerView;
    private UserBizAdapter adapter;

    /**
     * True from the moment a request is sent until its success or error callback runs; the scroll
     * listener requests nothing while it is set.
     */
    public boolean isLoading = false;
    /**
     * Total item count reported by the server. It stays 0 until the first non-empty reply arrives,
     * and paging stays off while it is 0.
     */
    private int totalCount;
    /**
     * 1-based page number sent with each request; the scroll listener raises it and error lowers
     * it again.
     */
    private int pageNo = 0;
    private LinearLayoutManager mLayoutManager;


    @Override
    public boolean isScreenEvent() {
        return false;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.MY_SAVED_BUSINESS.name();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_saved_biz_frag, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponent(view);
        // Resetting here means a recreated view starts over from page 1 with a new adapter, rather
        // than appending to an old one.
        pageNo = 1;
        adapter = null;
        totalCount = 0;
        requestService();
    }

    void initComponent(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(mLayoutManager = new LinearLayoutManager(getContext()));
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
                        int visibleItemCount = mLayoutManager.getChildCount();
                        int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                        if (!isLoading) {
                            // Paging stops once the adapter holds totalCount items.
                            if (totalCount > adapter.getItemCount()) {
                                // load the next page when within 10 items of the end
                                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount - 10) {
                                    // Example: with 40 items loaded, 8 visible and the first
                                    // visible at position 23, 8 + 23 = 31 >= 40 - 10, so page 3 is
                                    // requested if 2 pages are loaded.
                                    pageNo = pageNo + 1;
                                    requestService();
                                }
                            }
                        }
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
        showProgressBar();
        RequestController.getMySavedBusiness(this, pageNo, 20);
    }

    @Override
    public void error(NetworkError networkError) {
        // isAlive guards every UI change, so a reply that arrives after the fragment is gone
        // changes nothing.
        if (isAlive()) {
            hideProgressBar();
            // allow the failed page to be requested again on the next scroll
            if (pageNo > 1)
                pageNo = pageNo - 1;
        }
    }

    @Override
    public void success(Object obj) {
        if (isAlive()) {
            hideProgressBar();
            if (obj instanceof UserSaveBizListResponse) {
                UserSaveBizListResponse bizResponse = (UserSaveBizListResponse) obj;
                UserSaveBizListResponseData responseData = bizResponse.getResponse();
                if (responseData != null && bizResponse.getResponseCode() == 200) {
                    // An empty or missing list leaves the shown rows and totalCount as they were.
                    if (!StringUtils.isNullOrEmpty(responseData.getUserSaveBizList())) {
                        if (totalCount == 0) {
                            // Only the first non-empty reply sets the total; later pages cannot
                            // change it.
                            totalCount = responseData.getTotalCount();
                        }
                        if (getView() != null)
                            displayData(responseData);
                    }
                }
            }
        }
    }

    private void displayData(UserSaveBizListResponseData response) {
        if (adapter == null) {
            // The first page creates the adapter. Later pages are appended and the whole list is
            // redrawn.
            recyclerView.setAdapter(adapter = new UserBizAdapter(response.getUserSaveBizList(), businessClickListener));
        } else {
            adapter.appendItemList(response.getUserSaveBizList());
            adapter.notifyDataSetChanged();
        }
    }

    private UserBizAdapter.BizClickListener businessClickListener = new UserBizAdapter.BizClickListener() {
        @Override
        public void onBusinessClick(int businessId) {
            Bundle bundle = new Bundle();
            bundle.putInt("business_id", businessId);
            pushFragment(FRAGMENTS.BUSINESS_DETAIL, bundle);
        }
    };
}
