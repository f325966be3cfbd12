/*
 * Shows one tag's page: a banner, a two-column grid of categories with a total count, and a
 * horizontal row of top-selling products, all filled from one TagsResponseData. The data either
 * comes ready-made in the arguments or is requested through RequestController.getTags, whose
 * result returns through success or error. A request starts only when this page's INDEX matches
 * the position last received in a TagSelectEvent and no data is held yet, so pages that are never
 * selected make no request. Tapping a grid cell or a product pushes a combined search by that
 * item's name and type, and tapping the banner opens the first banner's URL through
 * ClickController.
 */
package com.valrotia.store.ui.fragment.menu;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.ValrotiaApplication;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.tags.TagsResponse;
import com.valrotia.store.network.volley.model.tags.TagsResponseData;
import com.valrotia.store.ui.adapters.tag.TagProductsAdapter;
import com.valrotia.store.ui.adapters.tag.TagsGridAdapter;
import com.valrotia.store.ui.controller.ClickController;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.EventBus.TagSelectEvent;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.tag.ProductModel;
import com.valrotia.store.ui.model.tag.TagBannerModel;
import com.valrotia.store.ui.widget.DividerGridItemDecoration;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TagFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {

    private String tag;
    private TextView tagNameTextView;
    private TextView optionTextView;
    private TextView viewAllTextView;
    private TagsGridAdapter categoriesGridAdapter;
    private TagProductsAdapter tagProductsAdapter;
    /**
     * Holds the data last shown. It is null until the arguments or a successful fetch supply it,
     * and once it is set, onEvent makes no further fetches.
     */
    private TagsResponseData tagsResponse;
    private RecyclerView recycler_view_tag_category;
    private View topSellingCardView;

    private CircularProgressBar progressBar;
    private ImageView bannerImageView;
    /**
     * selectedIndex is the position from the latest TagSelectEvent and is -1 until one arrives.
     * itemIndex is this page's own position, read from the INDEX argument.
     */
    private int selectedIndex = -1, itemIndex;
    /**
     * This is cleared only when the data came in the arguments, which blocks the fetch in
     * onViewCreated.
     */
    private boolean needToFetchData = true;

    /**
     * Builds a page that must fetch its own data. Both factories store the tag under tag_name and
     * the position under INDEX.
     */
    public static TagFragment newInstance(String tag, int index) {
        TagFragment fragment = new TagFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_name", tag);
        bundle.putInt("INDEX", index);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a page with its data already supplied, so onViewCreated shows it at once and never
     * fetches.
     */
    public static TagFragment newInstance(String tag, int index, TagsResponseData tagsResponseData) {
        TagFragment fragment = new TagFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_name", tag);
        bundle.putInt("INDEX", index);
        bundle.putSerializable("tag_data", tagsResponseData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }

    @Subscribe
    public void onEvent(TagSelectEvent event){
        // Only Integer payloads are treated as positions. A page fetches when it becomes the
        // selected one, still has no data, and has a view to fill, so returning to a page that has
        // already loaded does not fetch again.
        if(event.message instanceof Integer){
            selectedIndex = (int) event.message;
            if(selectedIndex == itemIndex && tagsResponse == null && getView() !=null){
                fetchTagsData(tag);
            }
        }
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.TAG.name();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The check is needed because onCreateView can run again on the same instance.
        // onDestroyView unregisters, which keeps registration and unregistration paired.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        View rootView = inflater.inflate(R.layout.fragment_tag, container, false);

        progressBar = (CircularProgressBar) rootView.findViewById(R.id.progressBar);
        bannerImageView = (ImageView) rootView.findViewById(R.id.bannerImageView);
        tagNameTextView = (TextView) rootView.findViewById(R.id.tagNameTextView);
        optionTextView = (TextView) rootView.findViewById(R.id.optionTextView);
        viewAllTextView = (TextView) rootView.findViewById(R.id.viewAllTextView);

        // Switches the grid between all categories and fewer. Each tap sets the label to the
        // action the next tap will perform.
        viewAllTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (categoriesGridAdapter.isShowingAll()) {
                    viewAllTextView.setText(getString(R.string.view_all));
                    categoriesGridAdapter.showAll(false);
                } else {
                    viewAllTextView.setText(getString(R.string.view_less));
                    categoriesGridAdapter.showAll(true);
                }
            }
        });

        topSellingCardView = rootView.findViewById(R.id.topSellingCardView);

        initList(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            tag = args.getString("tag_name");
            // If the INDEX argument is missing, the page takes position 0.
            itemIndex = args.getInt("INDEX", 0);
            tagNameTextView.setText(tag);
            if(args.containsKey("tag_data")){
                tagsResponse = (TagsResponseData) args.getSerializable("tag_data");
                displayTagResponse(tagsResponse);
                needToFetchData = false;
            } else if (tagsResponse != null) {
                displayTagResponse(tagsResponse);
            }
        }

        // This covers a selection event that arrived before the view existed, when onEvent could
        // not fetch because getView was null. In every other case the fetch waits for onEvent.
        if (needToFetchData && !TextUtils.isEmpty(tag) && selectedIndex == itemIndex) {
            fetchTagsData(tag);
        }
    }

    protected void initList(View view) {
        //Initialise categories grid
        recycler_view_tag_category = ((RecyclerView) view.findViewById(R.id.recycler_view_tag_category));
        recycler_view_tag_category.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler_view_tag_category.addItemDecoration(new DividerGridItemDecoration(getContext(), DividerGridItemDecoration.LIST_TYPE.GRID));

        categoriesGridAdapter = new TagsGridAdapter();
        categoriesGridAdapter.setOnItemClickListener(new TagsGridAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // The position indexes straight into the held category list, and that same list
                // was handed to the adapter in refreshCategoriesGrid. The two must therefore stay
                // in the same order.
                showProductDetail(tagsResponse.getCategoryDetails().get(pos));
            }
        });

        recycler_view_tag_category.setAdapter(categoriesGridAdapter);

        //Top selling items
        RecyclerView recyclerViewSell = (RecyclerView) view.findViewById(R.id.recyclerViewSell);
        final LinearLayoutManager llm = new LinearLayoutManager(ValrotiaApplication.mAppContext);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerViewSell.setLayoutManager(llm);

        tagProductsAdapter = new TagProductsAdapter();
        tagProductsAdapter.setOnItemClickListener(new TagProductsAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int posX) {
                showProductDetail(tagProductsAdapter.getItem(posX));
            }
        });
        recyclerViewSell.setAdapter(tagProductsAdapter);
    }

    /**
     * Loads the banner image, or hides the banner when no url is given.
     *
     * @param url       - banner image url
     */
    private void showBanner(String url) {

        if (!StringUtils.isNullOrEmpty(url)) {
            // The click listener is set only when an image is loaded, so a hidden banner never
            // receives taps.
            ImageLoaderUtils.formatUrlDouble(bannerImageView, url, PreferenceUtils.getImageConfiguration().bannerConfigModel, false);
            bannerImageView.setOnClickListener(this);
        } else {
            bannerImageView.setVisibility(View.GONE);
        }
    }

    private void refreshCategoriesGrid(ArrayList<ProductModel> productModels) {
        if (productModels != null) {
            // The label is the sum of every category's param count followed by a plus sign. For
            // example, counts 3 and 5 give "8+".
            int totalProducts = 0;
            for (ProductModel productModel : productModels) {
                totalProducts += productModel.getParam().getCount();
            }
            optionTextView.setText(totalProducts + "+");
            categoriesGridAdapter.replaceAll(productModels);
            // Setting the same adapter again makes the RecyclerView drop its current cells and
            // bind them afresh from the replaced list.
            recycler_view_tag_category.setAdapter(categoriesGridAdapter);
        }
    }

    private void refreshProductsList(ArrayList<ProductModel> twoWheels) {
        // A null list leaves the row as it was. An empty list hides the whole top-selling card,
        // and a non-empty one shows it again.
        if (twoWheels != null) {
            tagProductsAdapter.replaceAll(twoWheels);
            tagProductsAdapter.notifyDataSetChanged();

            if(twoWheels.size() == 0) {
                topSellingCardView.setVisibility(View.GONE);
            }
            else {
                topSellingCardView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showProductDetail(ProductModel productModel) {
        getBaseActivity().pushCombineSearchList(productModel.getName(), productModel.getType());
    }

    private void fetchTagsData(String tag){
        // Clears any earlier no-network message before the request, so only the progress bar is
        // showing while it runs.
        FragmentMessageUtils.hideNotificationMessage(getView());
        showProgressBar();
        RequestController.getTags(this, tag);
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        // INVISIBLE keeps the bar's space in the layout, so the content around it does not shift.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onCreateView, so events stop reaching
        // this page once its view is gone.
        EventBus.getDefault().unregister(this);
        removeAllChildViews((ViewGroup) getView());
        super.onDestroyView();
    }

    @Override
    public void error(NetworkError networkError) {
        if (isAlive()) {
            if (networkError != null) {
                // Code 0 shows the no-network view with this fragment as its click listener, so
                // retry taps arrive in onClick. Any other code shows the error text in a snackbar.
                // The progress bar is hidden in both cases, and also when the error is null.
                if(networkError.code == 0){
                    FragmentMessageUtils.showNoNetworkMessage(getView(), this);
                }else {
                    showSnackBar(networkError.getLocalizedMessage());
                }
            }
            hideProgressBar();
        }
    }

    @Override
    public void success(Object obj) {
        if (isAlive()) {
            hideProgressBar();

            if (obj instanceof TagsResponse) {
                TagsResponse tabsResponseData = (TagsResponse) obj;
                // A null inner response leaves the earlier data and views unchanged.
                if (tabsResponseData.getResponse() != null) {
                    tagsResponse = tabsResponseData.getResponse();
                    displayTagResponse(tabsResponseData.getResponse());
                }
            }
        }
    }

    void displayTagResponse(TagsResponseData tagsResponseData) {
        if (getView() != null) {
            // The tabs container is made visible once there is data. This step is skipped if there
            // is no view yet.
            getView().findViewById(R.id.tabsContainer).setVisibility(View.VISIBLE);
        }

        // Only the first banner entry is used. When there are no banner entries, an empty url is
        // passed instead, which hides the banner.
        if (!StringUtils.isNullOrEmpty(tagsResponseData.getBannerDetails())) {
            showBanner(tagsResponseData.getBannerDetails().get(0).getTagBanner());
        } else {
            showBanner("");
        }

        // Show categories grid
        refreshCategoriesGrid(tagsResponseData.getCategoryDetails());

        // Show top selling products
        refreshProductsList(tagsResponseData.getProductDetails());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Both no-network targets retry the same tag, but only while NetworkMonitor reports a
            // connection. Otherwise the tap does nothing.
            case  R.id.retry_btn:
            case  R.id.no_network_container:
                if(NetworkMonitor.isNetworkAvailable()){
                    fetchTagsData(tag);
                }
                break;
            case R.id.bannerImageView:
                // Opens the first banner's target only when data is held and that banner has a
                // non-empty URL.
                if(tagsResponse != null && !StringUtils.isNullOrEmpty(tagsResponse.getBannerDetails())){
                    TagBannerModel bannerModel = tagsResponse.getBannerDetails().get(0);
                    if(!StringUtils.isNullOrEmpty(bannerModel.getBannerURL())){
                        ClickController.handleView(getBaseActivity(), bannerModel.getBannerURL());
                    }
                }
                break;
        }
    }
}
