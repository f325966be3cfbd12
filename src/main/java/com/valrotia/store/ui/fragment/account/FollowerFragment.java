/*
 * Lists the followers of one user in pages of 20, loading further pages as the list scrolls near
 * its end. onViewCreated takes the user id from the "user_id" argument or falls back to the
 * current user's id, resets the paging state and requests page 1. The scroll listener, success and
 * error share pageNo, totalCount, isLoading and adapter. showProgressBar and hideProgressBar set
 * isLoading around each request, so scrolling cannot start a second request while one is pending.
 * Tapping a follower pushes a USER_ACCOUNT screen for that user's id.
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
import com.valrotia.store.network.volley.model.follower.UserFollowerResponse;
import com.valrotia.store.network.volley.model.follower.UserFollowerResponseData;
import com.valrotia.store.ui.adapters.account.UserFollowAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

public class FollowerFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {
    private RecyclerView recyclerView;
    private String userId;
    /**
     * True from the moment a request is sent until its callback runs; the scroll listener skips
     * loading while it is set.
     */
    public boolean isLoading = false;
    /**
     * One-based number of the most recently requested page; error steps it back, so the next
     * scroll asks for the same page again.
     */
    private int pageNo = 0;
    private LinearLayoutManager mLayoutManager;
    /**
     * Total follower count taken from the first successful response; zero means it is not yet
     * known.
     */
    private int totalCount;
    private UserFollowAdapter adapter;
    private UserFollowAdapter.UserClickListener userClickListener = new UserFollowAdapter.UserClickListener() {
        @Override
        public void onUserClick(int userId) {
            final Bundle bundle = new Bundle();
            // The numeric id is passed as a string, the same form this fragment reads from its own
            // "user_id" argument.
            bundle.putString("user_id", "" + userId);
            pushFragment(FRAGMENTS.USER_ACCOUNT, bundle);
        }
    };

    @Override
    public String getFragmentName() {
        return FRAGMENTS.FOLLOWING.name();
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follower, null, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null
                && bundle.containsKey("user_id")) {
            userId = bundle.getString("user_id");
        } else {
            userId = PreferenceUtils.getCurrentId();
        }
        initComponent(view);
        // The fragment instance can get a new view while keeping its fields, for example on return
        // from the back stack, so paging restarts at page 1 and clearing adapter makes the first
        // response build a fresh one.
        pageNo = 1;
        totalCount = 0;
        adapter = null;
        requestService();
    }

    void initComponent(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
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

                    final int totalItemCount = mLayoutManager.getItemCount();
                    if (totalItemCount > 0) {
                        final int visibleItemCount = mLayoutManager.getChildCount();
                        final int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                        // load the next page when within 10 items of the end
                        if (!isLoading && totalCount > adapter.getItemCount()) {
                            // Paging stops once the adapter holds totalCount items. For example,
                            // with 20 loaded, 6 visible and the first visible at index 4, 6 + 4 =
                            // 10 >= 20 - 10, so page 2 is requested.
                            if (visibleItemCount + pastVisiblesItems >= totalItemCount - 10) {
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
        RequestController.getFollowers(this, userId, pageNo,
                20);
    }

    @Override
    public void error(NetworkError networkError) {
        if (getActivity() != null && getView() != null && isAlive()) {
            hideProgressBar();
            // Page 1 is never stepped back, so pageNo stays at least 1.
            if (pageNo > 1)
                pageNo--;
        }
    }

    @Override
    public void success(Object obj) {
        if (getActivity() != null && getView() != null && isAlive()) {
            hideProgressBar();
            if (obj instanceof UserFollowerResponse) {
                UserFollowerResponse likesResponse = (UserFollowerResponse) obj;
                final UserFollowerResponseData responseData = likesResponse.getResponse();
                if (responseData != null
                        && likesResponse.getResponseCode() == 200
                        && !StringUtils.isNullOrEmpty(responseData.getUserFolloweList())) {
                    // totalCount is fixed by the first page with data; later pages don't change
                    // it.
                    if (totalCount == 0)
                        totalCount = responseData.getTotalCount();
                    if (getView() != null)
                        displayData(responseData);
                } else {
                    // A non-200 code, missing data or an empty list shows the no-followers
                    // message, whichever page was requested.
                    showNoDataFound(getView());
                }
            }
        }
    }

    private void showNoDataFound(View view) {
        FragmentMessageUtils.showNoDataFoundMessage(view, this, "No followers found!!!");
    }

    private void displayData(UserFollowerResponseData response) {
        // A fresh adapter is built when none exists, or when a recreated RecyclerView has none,
        // and it then holds only this page's items. Otherwise the page is appended and the whole
        // list is redrawn.
        if (adapter == null) {
            recyclerView.setAdapter(adapter = new UserFollowAdapter(
                    response.getUserFolloweList(),
                    userClickListener));
        } else if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter = new UserFollowAdapter(
                    response.getUserFolloweList(),
                    userClickListener));
        } else {
            adapter.appendItemList(response.getUserFolloweList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearFilterImageView:
                popBackStack();
                break;
        }
    }
}
