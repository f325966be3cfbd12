/*
 * Shows a paged list of the businesses a user has liked, loading 20 per request and appending each
 * page as the user scrolls. The user id comes from the "user_id" argument or from preferences,
 * paging resets to page 1 on view creation, and isLoading guards against overlapping requests. A
 * failed or empty response leaves the list as it is, with no message. The first item's status
 * decides between a grid and a single-column layout. Tapping an item opens that business's detail
 * screen.
 */
package com.valrotia.store.ui.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.userlikes.UserLikeList;
import com.valrotia.store.network.volley.model.userlikes.UserLikeListResponse;
import com.valrotia.store.network.volley.model.userlikes.UserLikeListResponseData;
import com.valrotia.store.ui.adapters.account.UserLikeAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

public class MyLikesFragment extends BaseValrotiaFragment implements RequestCallback {

    private RecyclerView recyclerView;
    private String userId;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set while a request is pending and cleared by hideProgressBar in either callback, so the
     * scroll listener never sends two requests at once.
     */
    public boolean isLoading = false;
    private UserLikeAdapter adapter;
    /**
     * Total liked items reported by the first successful page; scrolling asks for more only while
     * the adapter holds fewer than this.
     */
    private int totalCount;
    private int pageNo = 0;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.MY_LIKES.name();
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
        if (bundle != null && bundle.containsKey("user_id")) {
            userId = bundle.getString("user_id");
        } else {
            userId = PreferenceUtils.getCurrentId();
        }

        initComponent(view);

        // Reset on every view creation, so a recreated view starts again from page 1 with a new
        // adapter.
        pageNo = 1;
        adapter = null;
        totalCount = 0;
        requestService();
    }

    void initComponent(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Starts as a two-column grid; displayData may replace it when the first page arrives.
        mLayoutManager = new GridLayoutManager(getContext(), 2);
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
                    // Reads the mLayoutManager field on each scroll, so it follows any manager
                    // swapped in by displayData.
                    final int totalItemCount = mLayoutManager.getItemCount();
                    if (totalItemCount > 0) {
                        int visibleItemCount = mLayoutManager.getChildCount();
                        int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                        // With a grid, getChildCount counts every visible cell. For example, 20
                        // items with positions 6 to 13 on screen gives 8 + 6 = 14 >= 10, so the
                        // next page is requested if the total is above 20.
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
        // isLoading is set first so scrolls during the request are ignored; page pageNo is
        // requested with 20 items.
        showProgressBar();
        RequestController.getMyBizLikes(this, userId, pageNo, 20);
    }

    @Override
    public void error(NetworkError networkError) {
        if (getActivity() == null || getView() == null || !isAlive())
            return;
        // Returns the counter to the last loaded page so the next qualifying scroll retries the
        // failed one.
        if (pageNo > 1)
            pageNo -= 1;
        hideProgressBar();
    }

    @Override
    public void success(Object response) {
        if (getActivity() == null || getView() == null || !isAlive())
            return;
        hideProgressBar();
        if (response instanceof UserLikeListResponse) {
            UserLikeListResponse likesResponse = (UserLikeListResponse) response;
            UserLikeListResponseData reponseData = likesResponse.getResponse();
            // A failed or empty page just returns, so the list keeps what it has, and a blank
            // first page shows nothing at all.
            if (reponseData == null || likesResponse.getResponseCode() != 200 || StringUtils.isNullOrEmpty(reponseData.getUserLikeList())) {
                return;
            }
            // The total is taken only from the first successful page.
            if (totalCount == 0)
                totalCount = reponseData.getTotalCount();
            if (getView() != null) {
                displayData(reponseData);
            }
        }
    }

    private UserLikeAdapter.LikeClickListener clickListener = new UserLikeAdapter.LikeClickListener() {
        @Override
        public void onBusinessClick(int businessId) {
            Bundle bundle = new Bundle();
            // The id is passed as an int under "business_id" for the business detail screen.
            bundle.putInt("business_id",businessId);
            pushFragment(FRAGMENTS.BUSINESS_DETAIL,bundle);
        }
    };

    private void displayData(UserLikeListResponseData response) {
        if (adapter == null) {
            // The first item's status picks the layout for the whole list: 0 gives a two-column
            // grid, and any other value gives a single column. The list is non-empty here because
            // success returns on an empty one.
            if (response.getUserLikeList().get(0).getStatus().intValue() == 0)
                mLayoutManager = new GridLayoutManager(getContext(), 2);
            else
                mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            adapter = new UserLikeAdapter(response.getUserLikeList(),clickListener);
            recyclerView.setAdapter(adapter);
        } else {
            // Later pages are appended to the existing adapter, and the whole list is redrawn.
            adapter.appendItemList(response.getUserLikeList());
            adapter.notifyDataSetChanged();
        }
    }
}
