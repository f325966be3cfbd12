/*
 * Shows the shop page as a RecyclerView of layout components. It first draws the layout cached in
 * PreferenceUtils, then replaces it with server data. fetchLatestData sends a request with this
 * fragment as the callback. success merges the response with the cache, orders it by the server's
 * layout order, saves it and redraws it through refreshList. error shows either a no-network
 * message with a retry button or a snackbar. An EventBus tag-selection event with index 1 starts
 * the first fetch, and the retry button in onClick starts a new one.
 */
package com.valrotia.store.ui.fragment.searchpage;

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
import com.valrotia.store.network.volley.model.home.HomePageResponse;
import com.valrotia.store.ui.adapters.home.ShopPageAdapter;
import com.valrotia.store.ui.controller.SearchClickController;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.EventBus.HomePageTagSelectEvent;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.model.component.ComponentModel;
import com.valrotia.store.ui.model.component.SubComponentDataModel;
import com.valrotia.store.ui.widget.shop.HeaderListClickListener;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopPageFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {

    /**
     * Deal-of-the-day time left, loaded from preferences in initList and replaced from each
     * successful response.
     */
    private int timeRemaining;
    /**
     * Remains null until the first successful response, and onEvent uses that to fetch only once.
     */
    private HomePageResponse homePageResponse;
    private ShopPageAdapter adapter;
    private int selectedIndex;

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    public String getFragmentName() {
        return FRAGMENTS.SHOP.name();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object outlives configuration changes, so its adapter and response fields
        // carry over while its view is rebuilt.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shop_page, container, false);
        // onCreateView runs again for every rebuilt view of the retained fragment. The check keeps
        // the subscriber from being registered twice, which EventBus rejects.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initList(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHomeActivity().showLogoIcon(R.drawable.ic_valrotia_text_new2);
        getHomeActivity().enableToggleMenu(true);
    }

    @Override
    protected int getSearchIconDrawableId() {
        return R.drawable.ic_search_white_24dp_new;
    }

    @Override
    protected int getCartIconDrawableId() {
        return R.drawable.ic_shopping_cart_white_24dp_new;
    }

    @Override
    protected int getNotificationDrawableId() {
        return R.drawable.ic_notification_white_24dp_new;
    }

    @Override
    protected int getMoreMenuDrawableId() {
        return R.drawable.ic_more_vert_white_36dp_new;
    }

    private void fetchLatestData() {
        if (getView() != null && this.getActivity() != null) {
            if (NetworkMonitor.isNetworkAvailable()) {
                FragmentMessageUtils.hideNotificationMessage(getView());
                // The blocking HUD is shown only when no shop page is cached. Otherwise the cached
                // list stays visible while the request runs.
                showProgressBar(PreferenceUtils.getShopPage() == null || PreferenceUtils.getShopPage().size() == 0);
                // The saved layout id is sent with the request, and success stores the id the
                // server returns.
                RequestController.geShopPageData(this, PreferenceUtils.getHomePageLayoutId());
            } else {
                FragmentMessageUtils.showNoNetworkMessage(getView(), this);
            }
        }
    }

    private void initList(View rootView) {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        timeRemaining = PreferenceUtils.getDOTDTimeRemaining();
        // Draws the cached layout immediately. refreshList does nothing when the cache is null or
        // empty.
        refreshList(PreferenceUtils.getShopPage());

    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the register in onCreateView. A retained fragment is
        // destroyed only once, not once for each view.
        EventBus.getDefault().unregister(this);
        removeAllChildViews((ViewGroup)getView());
        super.onDestroy();
    }

    public void refreshPage() {
        fetchLatestData();
    }

    private void refreshList(ArrayList<ComponentDetailModel> results) {

        if (!StringUtils.isNullOrEmpty(results) && getView() != null){
            // The banner component goes to the header pager instead of the list
            for(int i =0;i<results.size();i++){

                // Only the first BANNER component is handled. It is handed to the activity's
                // header pager and removed from the list passed in, so it is not drawn as a list
                // row.
                if(results.get(i).getComponentType().equalsIgnoreCase("BANNER")){
                    getHomeActivity().setHeaderPagerData(results.get(i));
                    results.remove(i);
                    break;
                }

            }


            // Recent items are appended at the end, after sorting has already happened, so they
            // always appear last.
            ComponentDetailModel allRecentItems = PreferenceUtils.getAllRecentItems();
            if (allRecentItems != null && !StringUtils.isNullOrEmpty(allRecentItems.getSubComponentData())) {
                results.add(allRecentItems);
            }
            RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
            // When the adapter carries over from a destroyed view, the new RecyclerView has no
            // adapter yet, so the same adapter is attached again. Otherwise a data-change
            // notification is enough.
            if (adapter == null) {
                adapter = new ShopPageAdapter(results,headerClickListener);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setResults(results);
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Only shows the HUD. Hiding is done separately through hideProgressBar when the request
     * succeeds or fails.
     */
    public void showProgressBar(boolean showHUD) {
        if (showHUD) {
            this.showHud("");
        }
    }

    public void hideProgressBar() {
        this.hideHud();
    }

    HeaderListClickListener headerClickListener = new HeaderListClickListener() {
        @Override
        public void onViewAllClick(ComponentDetailModel model) {


            try {
                Bundle args = new Bundle();
                // A "SUBCOMPONENT LIST" action opens the view-more screen with the whole model.
                // Any other action opens the tabs screen keyed by the component key. Any exception
                // in this chain, such as a missing action, is printed and the click does nothing.
                if (model.getComponentData().getAction().getScreen().equals("SUBCOMPONENT LIST")) {
                    args.putParcelable("subcomponents",model);
                    getBaseActivity().pushFragment(FRAGMENTS.VIEW_MORE, args);
                } else {
                    args.putString("tabName", model.getComponentKey());

                    getBaseActivity().pushFragment(FRAGMENTS.TABS,args);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onTitleClick(ComponentDetailModel model) {

            SearchClickController.handleTitleClick(getBaseActivity(),model);

        }

        @Override
        public void onItemClick(List<SubComponentDataModel> models, int indexOfClickedItem) {
            SearchClickController.handleItemClick(getBaseActivity(),models,indexOfClickedItem);
        }
    };

    @Override
    public void error(NetworkError error) {
        // Callbacks that arrive after the fragment or its view is gone are dropped, so no view
        // lookups happen on a dead screen.
        if (!isAlive() || getView() == null || getActivity() == null)
            return ;

        this.hideProgressBar();
        if (error != null) {
            // A code of 0, like a null error, is treated as no connection and shows the retry
            // message. Any other error shows its message in a snackbar.
            if (error.code == 0) {
                FragmentMessageUtils.showNoNetworkMessage(getView(), this);
            } else {
                showSnackBar(error.getLocalizedMessage());
            }
        } else {
            FragmentMessageUtils.showNoNetworkMessage(getView(), this);
        }
    }

    @Subscribe
    public void onEvent(HomePageTagSelectEvent event) {
        if (event.message instanceof  Integer){
            selectedIndex = (int) event.message;
            // Index 1 triggers the first fetch. After a response exists, selecting the tag again
            // does not fetch again; later fetches come from refreshPage or the retry button.
            if (selectedIndex == 1){
                if (homePageResponse == null && getView() != null){
                    fetchLatestData();
                }
            }
        }
    }

    @Override
    public void success(Object object) {


        // Results of any type other than HomePageResponse are ignored without hiding the HUD.
        if (!isAlive() || this.getActivity() == null
                || !(object instanceof HomePageResponse))
            return ;

        this.hideProgressBar();
        this.homePageResponse = (HomePageResponse) object;
        long savedLayoutId = PreferenceUtils.getHomePageLayoutId();

        if (savedLayoutId != this.homePageResponse.getResponse().getLayoutId()) {
            PreferenceUtils.saveHomePageLayoutId(this.homePageResponse.getResponse().getLayoutId());
        }
        timeRemaining = this.homePageResponse.getResponse().getTimeRemaining();
        PreferenceUtils.setDOTDTimeRemaining(timeRemaining);
        ArrayList<ComponentDetailModel> oldSavedLayoutDetail = PreferenceUtils.getShopPage();
        ArrayList<ComponentDetailModel> newLayoutDetail =  this.homePageResponse.getResponse().getLayoutDetail();
        ArrayList<ComponentDetailModel> finalLayoutDetail;
        // The cached layout is merged only when it is non-empty. Otherwise the response layout is
        // used, or an empty list if the response has none.
        if (oldSavedLayoutDetail != null && !StringUtils.isNullOrEmpty(oldSavedLayoutDetail))
        {
            finalLayoutDetail = mergeOldNNew(oldSavedLayoutDetail, newLayoutDetail);
        }
        else
        {
            finalLayoutDetail = newLayoutDetail != null ? newLayoutDetail : new ArrayList<ComponentDetailModel>();
        }

        // Merging loses the order, so sorting by the server's layout order restores it. For
        // example, cache A,B and response B',C with order C,A give the merged set A, B' and C,
        // sorted to C then A, and B' is dropped.
        finalLayoutDetail = sort(this.homePageResponse.getResponse().getLayoutOrder(), finalLayoutDetail);
        PreferenceUtils.saveShopPage(finalLayoutDetail);
        refreshList(finalLayoutDetail);

    }

    /**
     * Builds the list in the order of layoutOrder, taking the first detail whose key matches each
     * entry. Order entries with no matching detail, and details whose keys are not listed, are
     * left out.
     */
    private ArrayList<ComponentDetailModel> sort(ArrayList<ComponentModel> layoutOrder, ArrayList<ComponentDetailModel> layoutDetail) {
        ArrayList<ComponentDetailModel> sortedLayout = new ArrayList<>();
        for (int i = 0; i < layoutOrder.size(); i++) {
            ComponentModel componentModel = layoutOrder.get(i);
            for (int j = 0; j < layoutDetail.size(); j++) {
                ComponentDetailModel componentDetailModel = layoutDetail.get(j);
                if (componentModel.getComponentKey().equals(componentDetailModel.getComponentKey())) {
                    sortedLayout.add(componentDetailModel);
                    break;
                }
            }
        }

        return sortedLayout;
    }

    /**
     * Keys are compared with equals. When the old or new list repeats a key, the later entry wins.
     * The result comes back in HashMap order, which is why success sorts it afterwards.
     */
    private ArrayList<ComponentDetailModel> mergeOldNNew(ArrayList<ComponentDetailModel> oldLayoutDetail, ArrayList<ComponentDetailModel> newLayoutDetail) {
        // New components replace old ones with the same key
        HashMap<String,ComponentDetailModel> mergedMap = new HashMap<>();

        for (int i = 0; i < oldLayoutDetail.size(); i++){
            mergedMap.put(oldLayoutDetail.get(i).getComponentKey(), oldLayoutDetail.get(i));
        }
        if (newLayoutDetail != null){
            for (int i = 0; i < newLayoutDetail.size(); i++){
                mergedMap.put(newLayoutDetail.get(i).getComponentKey(), newLayoutDetail.get(i));
            }
        }

        return new ArrayList<>(mergedMap.values());
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_retry_network:
                fetchLatestData();
                break;

        }
    }
}
