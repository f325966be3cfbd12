/*
 * One page of a tabbed product grid. It shows a two-column grid of a tab's items, taken from items
 * passed in the arguments or fetched by tab name, and a tap pushes that product's detail. While
 * its view exists it listens on EventBus for TabSelectEvent. When the posted index equals its own
 * INDEX argument, it fetches if it holds no items and otherwise redraws the ones it holds. success
 * stores fetched items in subComponentDataModels, so later selections reuse them without a new
 * request.
 */
package com.valrotia.store.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.tabresponse.TabsDetailResponse;
import com.valrotia.store.ui.adapters.tab.TabAdapter;
import com.valrotia.store.ui.controller.ClickController;
import com.valrotia.store.ui.model.EventBus.TabSelectEvent;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.component.SubComponentDataModel;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.StringUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabFragment extends BaseValrotiaFragment implements RequestCallback {
    /**
     * Index from the last TabSelectEvent. It is -1 until one arrives, so for non-negative indexes
     * onViewCreated fetches only if an event naming this page was already received.
     */
    private int selectedIndex = -1;
    private int itemIndex = 0;

    private TabAdapter adapter;
    private String tabName;
    private CircularProgressBar progressBar;
    private ArrayList<SubComponentDataModel> subComponentDataModels;
    /**
     * Cleared when the arguments carry a non-empty item list, so onViewCreated never fetches for a
     * pre-filled tab.
     */
    private boolean needToFetchData = true;

    /**
     * Stores the tab name and page index. Without "tab_data" the page has to fetch its items.
     */
    public static TabFragment newInstance(String tabName, int index) {
        TabFragment fragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab_name", tabName);
        bundle.putInt("INDEX", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores the items as a serializable list under "tab_data", which onViewCreated shows
     * without a request.
     */
    public static Fragment newInstance(String tabName, int index, ArrayList<SubComponentDataModel> subComponentData) {
        TabFragment fragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab_name", tabName);
        bundle.putSerializable("tab_data", subComponentData);
        bundle.putInt("INDEX", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.TAB.name();
    }

    @Subscribe
    public void onEvent(TabSelectEvent event) {
        // Messages that are not Integer are ignored. A fetch needs the view, because tabName is
        // only read from the arguments in onViewCreated.
        if (event.message instanceof Integer) {
            selectedIndex = (int) event.message;
            if (selectedIndex == itemIndex) {
                if (StringUtils.isNullOrEmpty(subComponentDataModels)) {
                    if (getView() != null)
                        fetchTabsData(tabName);
                } else {
                    refreshList(subComponentDataModels);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard avoids a second registration, which EventBus rejects. onDestroyView
        // unregisters, so events arrive only while a view exists.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        View rootView = inflater.inflate(R.layout.fragment_tab, null);
        progressBar = (CircularProgressBar) rootView.findViewById(R.id.progressBar);
        initList(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabName = bundle.getString("tab_name");
            itemIndex = bundle.getInt("INDEX", 0);
            if (bundle.containsKey("tab_data")) {
                subComponentDataModels = (ArrayList<SubComponentDataModel>) bundle.getSerializable("tab_data");
                if (!StringUtils.isNullOrEmpty(subComponentDataModels)) {
                    needToFetchData = false;
                    refreshList(subComponentDataModels);
                }
            }

            // Fetches only when no pre-filled items exist, a tab name was given and this page is
            // already the selected one.
            if (needToFetchData && !TextUtils.isEmpty(tabName) && selectedIndex == itemIndex) {
                fetchTabsData(tabName);
            }

        }
        LogUtils.LOGD("Test", "onViewCreated of TabFragment called " + tabName);
    }

    protected void initList(View view) {
        RecyclerView productRecycleView = (RecyclerView) view.findViewById(R.id.rv_product_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        productRecycleView.setLayoutManager(gridLayoutManager);
        adapter = new TabAdapter();
        productRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TabAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                showProductDetail(adapter.getItem(position));
            }
        });
    }

    /**
     * Replaces the grid's contents entirely with the given list, and ignores null.
     */
    private void refreshList(ArrayList<SubComponentDataModel> model) {
        if (model != null) {
            adapter.replaceAll(model);
            adapter.notifyDataSetChanged();
        }
    }

    private void showProductDetail(SubComponentDataModel product) {
        ClickController.pushFragment(getHomeActivity(), product);
    }

    private void fetchTabsData(String tabName) {
        showProgressBar();
        RequestController.getTabs(this, tabName);
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void error(NetworkError networkError) {
        // Does nothing once the fragment is no longer alive. The snackbar appears only for a
        // non-null error, and the progress bar is hidden either way.
        if (isAlive()) {
            if (networkError != null) {
                showSnackBar(networkError.getLocalizedMessage());
            }
            hideProgressBar();
        }
    }

    @Override
    public void success(Object obj) {
        if (isAlive()) {
            hideProgressBar();
            if (obj instanceof TabsDetailResponse) {
                TabsDetailResponse response = (TabsDetailResponse) obj;
                // An empty or missing response keeps the items already shown and stored.
                if (response.getResponse() != null && !StringUtils.isNullOrEmpty(response.getResponse().getSubComponentData())) {
                    subComponentDataModels = response.getResponse().getSubComponentData();
                    refreshList(subComponentDataModels);
                }
            }
        }
    }
}
