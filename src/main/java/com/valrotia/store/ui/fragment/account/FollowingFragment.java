/*
 * Shows a paged list of the users a given user follows, loading 20 per request and appending each
 * page as the user scrolls. onViewCreated takes the user id from the "user_id" argument, or the
 * current id from preferences, then resets paging to page 1 and sends the first request.
 * RequestController calls back into success or error. isLoading is set by showProgressBar and
 * cleared by hideProgressBar, and it keeps the scroll listener from sending a second request while
 * one is pending. Tapping a user pushes that user's account screen.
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
import com.valrotia.store.network.volley.model.follower.UserFollowingResponse;
import com.valrotia.store.network.volley.model.follower.UserFollowingResponseData;
import com.valrotia.store.ui.adapters.account.UserFollowAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

public class FollowingFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {

    private RecyclerView recyclerView;
    private String userId;
    private LinearLayoutManager mLayoutManager;
    /**
     * True from the moment a request is sent until success or error hides the progress bar; the
     * scroll listener checks it so only one page is requested at a time.
     */
    public boolean isLoading = false;
    private UserFollowAdapter adapter;
    /**
     * Total number of followed users as reported by the first successful response; paging stops
     * once the adapter holds this many items.
     */
    private int totalCount;
    /**
     * Page number of the last request sent; onViewCreated sets it to 1, and error steps it back so
     * a failed page is asked for again.
     */
    private int pageNo = 0;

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
        View rootView = inflater.inflate(2130968765, null, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // An explicit "user_id" argument shows another user's list; without it the list belongs to
        // the current user.
        if (bundle != null && bundle.containsKey("user_id")) {
            userId = bundle.getString("user_id");
        } else {
            userId = PreferenceUtils.getCurrentId();
        }

        initComponent(view);
        // Paging state is reset on every view creation, so a recreated view reloads from the first
        // page and displayData builds a fresh adapter.
        pageNo = 1;
        adapter = null;
        totalCount = 0;
        requestService();
    }

    void initComponent(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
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
                        int visibleItemCount = mLayoutManager.getChildCount();
                        int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                        // Loads the next page when the visible window reaches within 10 items of
                        // the end, but only while fewer items are held than totalCount. For
                        // example, 20 items loaded with positions 4 to 11 on screen gives 8 + 4 =
                        // 12 >= 10, so page 2 is requested.
                        if (!isLoading && totalCount > adapter.getItemCount() && (visibleItemCount + pastVisiblesItems) >= totalItemCount - 10) {
                            pageNo += 1;
                            requestService();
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
        // isLoading is set before sending so scroll events during the request start no other; each
        // request asks for 20 items.
        showProgressBar();
        RequestController.getFollowing(this, userId, pageNo, 20);
    }

    @Override
    public void error(NetworkError networkError) {
        // The callback can arrive after the fragment is detached or its view destroyed, and in
        // that case nothing is touched.
        if (getActivity() == null || getView() == null || !isAlive())
            return;
        // Undoes the increment made by the scroll listener so the next qualifying scroll retries
        // the same page; page 1 is never decremented.
        if (pageNo > 1)
            pageNo -= 1;
        hideProgressBar();
    }

    @Override
    public void success(Object response) {
        if (getActivity() == null || getView() == null || !isAlive())
            return;
        hideProgressBar();
        if (response instanceof UserFollowingResponse) {
            UserFollowingResponse likesResponse = (UserFollowingResponse) response;
            UserFollowingResponseData reponseData = likesResponse.getResponse();
            // A non-200 code, missing data or an empty list shows the empty-state message instead
            // of the list, and this also applies when a later page comes back empty.
            if (reponseData == null || likesResponse.getResponseCode() != 200 || StringUtils.isNullOrEmpty(reponseData.getUserFollowingList())) {
                showNoDataFound(getView());
                return;
            }
            // Only the first successful page sets the total; later pages keep the value read then.
            if (totalCount == 0)
                totalCount = reponseData.getTotalCount();
            if (getView() != null) {
                displayData(reponseData);
            }
        }
    }

    private void showNoDataFound(View view) {
        FragmentMessageUtils.showNoDataFoundMessage(view, this, "No following found!!!");
    }

    private UserFollowAdapter.UserClickListener userClickListener = new UserFollowAdapter.UserClickListener() {
        @Override
        public void onUserClick(int userId) {
            Bundle bundle = new Bundle();
            // The id is stored as a string because the account screen reads "user_id" with
            // getString.
            bundle.putString("user_id", userId + "");
            pushFragment(FRAGMENTS.USER_ACCOUNT, bundle);
        }
    };

    private void displayData(UserFollowingResponseData response) {
        // A new adapter is built for the first page, and also when the RecyclerView has no
        // adapter; otherwise the page is appended to the existing one.
        if (adapter == null) {
            adapter = new UserFollowAdapter(response.getUserFollowingList(), userClickListener);
            recyclerView.setAdapter(adapter);
        } else if (recyclerView.getAdapter() == null) {
            adapter = new UserFollowAdapter(response.getUserFollowingList(), userClickListener);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.appendItemList(response.getUserFollowingList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button id is handled, by popping the back stack; any other id is ignored.
        switch (view.getId()) {
            case R.id.back_iv:
                popBackStack();
                break;
        }
    }
}
