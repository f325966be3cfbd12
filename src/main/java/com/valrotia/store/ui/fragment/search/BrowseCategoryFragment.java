/*
 * Loads a category list from the network each time the screen starts, shows it in a list with an
 * A–Z side index and a fast scroller, and opens the combined search screen with a category name as
 * the query. That name comes either from a tapped list entry or from the category search activity,
 * which is handed the loaded list as JSON and returns a picked name. The navigation drawer stays
 * locked while the screen is resumed.
 */
package com.valrotia.store.ui.fragment.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.categorylist.BrowseCategoryModel;
import com.valrotia.store.network.volley.model.categorylist.BrowseCategoryResponse;
import com.valrotia.store.network.volley.model.categorylist.CategoryItemModel;
import com.valrotia.store.ui.activity.SearchCategoryActivity;
import com.valrotia.store.ui.adapters.category.BrowseCategoryAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.widget.RecyclerViewFastScroller;
import com.valrotia.store.util.PreferenceUtils;

import java.util.ArrayList;

public class BrowseCategoryFragment extends BaseValrotiaFragment implements RequestCallback {

    /**
     * Created in initView and filled by updateList; the click handlers read the loaded categories
     * back from it.
     */
    private BrowseCategoryAdapter browseCategoryAdapter;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.BROWSE_CATEGORY_FRAGMENT.name();
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity may be null, so the drawer is locked only when it exists; onPause
        // unlocks it again.
        if (getHomeActivity() != null)
            getHomeActivity().lockDrawer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getHomeActivity() != null)
            getHomeActivity().unLockDrawer();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_browsecategory, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the list is fetched again whenever the screen becomes visible;
        // the progress indicator is hidden in success or error.
        showHud();
        RequestController.getBrowserCategory(this, PreferenceUtils.getStateId());
    }

    private void initView(View view) {

        view.findViewById(R.id.edit_search_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getBaseActivity(), SearchCategoryActivity.class);
                // The adapter's current categories are serialized so the search activity can work
                // on the same list without another request.
                String json = new Gson().toJson(browseCategoryAdapter.get());
                intent.putExtra("browseCategoryJson", json);
                // 1000 must match the request code checked in onActivityResult, or the picked
                // category is ignored.
                startActivityForResult(intent, 1000);//Be caution while changing this value.
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.myList);
        LinearLayout indexLayout = (LinearLayout) view.findViewById(R.id.side_index);

        browseCategoryAdapter = new BrowseCategoryAdapter(getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(browseCategoryAdapter);

        browseCategoryAdapter.setBrowseCategoryAdapter(new BrowseCategoryAdapter.OnBrowseCategoryAdapter() {
            @Override
            public void onClick(int catPos, int catItemPos) {
                // catPos selects the category group and catItemPos the entry inside its values;
                // that entry's name becomes the search query.
                CategoryItemModel categoryItemResponse = browseCategoryAdapter.get(catPos);
                BrowseCategoryModel categoryModel = categoryItemResponse.getValues().get(catItemPos);
                showSearchFragment(categoryModel.getCategoryName());
            }
        });

        // Side index with one entry per letter
        String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // Adds 26 index labels, one per letter A to Z, in alphabetical order.
        for (int i = 0; i < letters.length(); i++) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.side_index_item, indexLayout, false);
            textView.setText(String.valueOf(letters.charAt(i)));
            indexLayout.addView(textView);
        }

        RecyclerViewFastScroller fastScroller = (RecyclerViewFastScroller) findViewById(R.id.fast_scroller);
        // The fast scroller is attached after the list gets a vertical LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        fastScroller.setRecyclerView(recyclerView);
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);

    }

    public void updateList(ArrayList<CategoryItemModel> responseBody) {
        // The whole data set is replaced and the full list redrawn.
        browseCategoryAdapter.replaceAll(responseBody);
        browseCategoryAdapter.notifyDataSetChanged();
    }

    private void showSearchFragment(String query) {
        Bundle bundle = new Bundle();
        bundle.putString("SEARCH_QUERY", query);
        // The search is scoped to the state stored in preferences.
        bundle.putString("search_location", PreferenceUtils.getSelectedState());
        pushFragment(FRAGMENTS.COMBINE_SEARCH_FRAGMENT, bundle);
    }

    @Override
    public void error(NetworkError networkError) {
        // A reply that arrives after the fragment is gone is dropped so no UI is touched.
        if (!isAlive()) {
            return;
        }
        hideHud();
        // Every network error shows the same no-connection message.
        showToast(getString(R.string.no_internet_connection));
    }

    @Override
    public void success(Object responseObject) {
        // Only category responses are handled; any other object leaves the progress indicator as
        // it is.
        if (responseObject instanceof BrowseCategoryResponse) {
            BrowseCategoryResponse response = (BrowseCategoryResponse) responseObject;
            // Code 200 fills the list; any other code shows the server's message, and the
            // indicator is hidden in both cases.
            if (response.getResponseCode() == 200) {
                updateList(response.getResponse());
            } else
                showToast(response.getResponseMessage());
            hideHud();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1000 with RESULT_OK opens a search, and only when the result carries a
        // category name; every other request or result code goes to the superclass.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("categoryName")) {
                String categoryName = data.getStringExtra("categoryName");
                showSearchFragment(categoryName);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
