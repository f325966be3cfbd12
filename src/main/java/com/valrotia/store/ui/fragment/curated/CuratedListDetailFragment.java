/*
 * Shows one curated list of businesses: a header with name, like state, creator, description,
 * banner and avatar, above a two-column grid of businesses that loads more pages as the user
 * scrolls. onViewCreated reads image sizes from stored configuration, binds the views in init,
 * then requests the list either by id or by a URL taken from the arguments. Results come back
 * through success or error. The scroll listener, requestService and both callbacks share
 * isLoading, pageNo and nextCursorMark so that a new page is not requested while one is loading.
 * Each response appends its businesses, with an ad placeholder when ads are enabled; once the
 * cursor runs out, similar lists are added below.
 */
package com.valrotia.store.ui.fragment.curated;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.network.volley.model.curatedlist.CuratedBusinessDetailModel;
import com.valrotia.store.network.volley.model.curatedlist.CuratedListDetail;
import com.valrotia.store.network.volley.model.curatedlist.CuratedListDetailResponse;
import com.valrotia.store.network.volley.model.curatedlist.CuratedListModel;
import com.valrotia.store.ui.adapters.curated.CuratedBusinessAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.widget.CircleImageView;
import com.valrotia.store.ui.widget.CustomLikeButton;
import com.valrotia.store.ui.widget.LikeButtonResponseListener;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.ShareUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;

/**
 * fragment to display curatedlist{collection} of {business}
 */
public class CuratedListDetailFragment extends BaseValrotiaFragment implements View.OnClickListener,
        RequestCallback {

    private View rootLayout;
    private TextView nameTextView;
    private TextView likesTextView;
    /**
     * Comes from the arguments, or from the response when the list was opened by URL, so that
     * later pages can always be requested by id.
     */
    private int listId;

    private TextView descriptionTextView;
    private View layout_description;
    private TextView creatorNameTextView;
    private CircleImageView avatarImageView;
    private ImageView curatedListImageView;
    private View editButton;

    private CuratedBusinessAdapter curatedBusinessAdapter;
    /**
     * Paging cursor from the latest response; null or empty means there are no more pages, which
     * stops scroll loading and triggers the similar-lists section.
     */
    private String nextCursorMark;
    /**
     * One-based page number that requestService sends; it is incremented before a scroll request
     * and decremented again on failure.
     */
    private int pageNo = 1;
    /**
     * Set by showProgressBar and cleared by hideProgressBar; the scroll listener starts no request
     * while it is true.
     */
    private boolean isLoading = false;
    private GridLayoutManager gridLinearLayoutManager;
    /**
     * Pixel sizes from the image configuration, applied to the avatar and banner layout params
     * before their images load.
     */
    private int userImageWidth;
    private int userImageHeight;
    private int listImageHeight;
    private int listImageWidth;

    private CustomLikeButton like_button;
    /**
     * Latest response detail; the edit, avatar, name and share handlers read it when clicked, so
     * they act on the most recent page's data.
     */
    private CuratedListDetail curatedListDetail;
    private ArrayList<CuratedListModel> similarCuratedList;
    private ImageView image_share;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_curated_list_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sizes are read before any request starts, so they are already set when success fills the
        // header.
        calculateDimensions();
        // Resets paging when the view is recreated for the same fragment instance, since the field
        // survives on the instance.
        pageNo = 1;
        init(view);
        Bundle args = getArguments();
        if (args != null) {
            // A listId argument takes priority over extra_url; the URL request sends a fixed size
            // of 20 and no page number, and success then stores the list's id for later pages.
            if (args.containsKey("listId")) {
                listId = args.getInt("listId");
                requestService();
            } else if (args.containsKey("extra_url")) {
                showProgressBar();
                String url = args.getString("extra_url");
                RequestController.getCuratedListDetail(this, url, PreferenceUtils.getStateId(), 20);
            }
        }
    }

    void requestService() {
        // Sets isLoading before the request so that scrolling cannot start a second request for
        // the same page.
        showProgressBar();
        RequestController.getCuratedListDetail(this, listId, PreferenceUtils.getStateId(), pageNo,
                20);
    }

    /**
     * method called from onViewCreated method
     *
     * @param view
     */
    private void init(View view) {
        rootLayout = view.findViewById(R.id.root_layout);
        editButton = view.findViewById(R.id.edit_button);
        // Edit stays hidden unless the owner check in populateCuratedListDetail passes, and the
        // whole root stays hidden until a successful response.
        editButton.setVisibility(View.GONE);
        rootLayout.setVisibility(View.GONE);
        curatedListImageView = (ImageView) view.findViewById(R.id.image_view);
        nameTextView = (TextView) view.findViewById(R.id.title);
        likesTextView = (TextView) view.findViewById(R.id.number_business_txt);
        like_button = (CustomLikeButton) view.findViewById(R.id.like_button);
        image_share = (ImageView) view.findViewById(R.id.image_share);
        image_share.setOnClickListener(this);
        like_button.setTextColor(R.color.text_default);

        avatarImageView = (CircleImageView) view.findViewById(R.id.profile_img);
        avatarImageView.setOnClickListener(this);
        creatorNameTextView = (TextView) view.findViewById(R.id.user_txt);
        creatorNameTextView.setOnClickListener(this);
        descriptionTextView = (TextView) view.findViewById(R.id.description);
        layout_description = view.findViewById(R.id.layout_description);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.business_recyclerview);
        gridLinearLayoutManager = new GridLayoutManager(view.getContext(), 2);
        // A view type of 0 takes one of the two columns, so two such items share a row; every
        // other view type spans both columns.
        gridLinearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                int spanCount = 2;
                // The adapter is assigned further down, but this lookup only runs during layout,
                // after the adapter is set.
                switch (curatedBusinessAdapter.getItemViewType(position)) {
                    case 0:
                        spanCount = 1;
                        break;
                    default:
                        spanCount = 2;
                        break;
                }
                return spanCount;
            }
        });
        recyclerView.setLayoutManager(gridLinearLayoutManager);

        curatedBusinessAdapter = new CuratedBusinessAdapter(view.getContext(), new CuratedBusinessAdapter
                .CuratedBusinessClickListener() {
            @Override
            public void onClickBusiness(int id) {
                Bundle bnd = new Bundle();
                bnd.putInt("business_id", id);
                pushFragment(FRAGMENTS.BUSINESS_DETAIL, bnd);
            }

            @Override
            public void onLogin() {
                getBaseActivity().askUserToLogin();
            }

            @Override
            public void onClickCurated(CuratedListModel list) {
                handleListClick(list);
            }
        });
        recyclerView.setAdapter(curatedBusinessAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoading) {
                    int totalItemCount = gridLinearLayoutManager.getItemCount();
                    if (totalItemCount > 0 && !isLoading && !StringUtils.isNullOrEmpty(nextCursorMark)) {
                        // Loads the next page when the visible items come within 10 of the end:
                        // with 40 items, first visible position 26 and 5 visible children, 31 >=
                        // 30 triggers a request.
                        if (gridLinearLayoutManager.getChildCount() +
                                gridLinearLayoutManager.findFirstVisibleItemPosition() >= totalItemCount
                                - 10) {
                            // Incremented before requesting; error rolls it back so the same page
                            // is retried on a later scroll.
                            pageNo++;
                            requestService();
                        }
                    }
                }
            }
        });
    }

    void showProgressBar() {
        isLoading = true;
        showHud();
    }

    void hideProgressBar() {
        isLoading = false;
        hideHud();
    }

    /**
     * Opens another instance of this screen for the clicked similar list, passing its id under the
     * same listId key that onViewCreated reads.
     */
    private void handleListClick(CuratedListModel model) {
        Bundle bundle = new Bundle();
        bundle.putInt("listId", model.getId());
        getBaseActivity().pushFragment(FRAGMENTS.CURATED_LIST_DETAIL, bundle);
    }

    /**
     * Reads two entries from the stored image configuration, the profile photo size and the banner
     * size, into the four dimension fields.
     */
    private void calculateDimensions() {
        ImageConfigModel uiImageConfigModel = PreferenceUtils.getImageConfiguration();
        ConfigValue configValue = null;
        ComponentConfigModel config = uiImageConfigModel.curatedListProfilePhoto;
        configValue = ImageLoaderUtils.getConfigValue(config);
        userImageWidth = configValue.getWidth();
        userImageHeight = configValue.getHeight();

        configValue = ImageLoaderUtils.getConfigValue(uiImageConfigModel.curatedListBanner);
        listImageWidth = configValue.getWidth();
        listImageHeight = configValue.getHeight();
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.CURATED_LIST_DETAIL.name();
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }

    private void populateCuratedListDetail(CuratedListModel list) {

        if (list == null) {
            return;
        }
        nameTextView.setText(list.getName());
        // An isLike value of 1 means liked; any other value shows the list as not liked.
        like_button.setLike(list.getIsLike() == 1 ? true : false);
        like_button.setLikeCount(list.totalLikes, true);
        like_button.setListId(list.id);
        like_button.setListener(likeListener);
        // Shows the list's total item count with a fixed " Businesses" suffix.
        likesTextView.setText(list.getTotalItems() + " Businesses");
        creatorNameTextView.setText(list.getUserName());

        // Reset to hidden first because the header is refilled on every page response; it is shown
        // only when the description is non-empty.
        layout_description.setVisibility(View.GONE);
        if (!StringUtils.isNullOrEmpty(list.description)) {
            layout_description.setVisibility(View.VISIBLE);
            descriptionTextView.setText(list.getDescription());
        }
        // The share icon is shown only for access type 1, with the same reset before the check.
        image_share.setVisibility(View.GONE);
        if (list.getAccessType() == 1) {
            image_share.setVisibility(View.VISIBLE);
        }

        // Layout params are set before loading so the view takes the configured size even before
        // the image arrives.
        curatedListImageView.getLayoutParams().width = listImageWidth;
        curatedListImageView.getLayoutParams().height = listImageHeight;

        ImageLoaderUtils.displayImage(curatedListImageView, list.getImage(), 2, listImageWidth,
                listImageHeight,
                ImageLoaderUtils.DisplayOption.BUSINESS_BANNER);

        avatarImageView.getLayoutParams().width = userImageWidth;
        avatarImageView.getLayoutParams().height = userImageHeight;
        ImageLoaderUtils.displayImage(avatarImageView, list.getUserImage(), 1,
                userImageWidth, userImageHeight,
                ImageLoaderUtils.DisplayOption.USER_IMAGE);

        // The current user id is parsed as an int and compared with the list owner's id; only a
        // logged-in owner sees the edit button.
        if (PreferenceUtils.isLogin() && Integer.parseInt(PreferenceUtils.getCurrentId()) == list.getUserId()) {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Serializes the detail object with Gson at click time, so the create screen
                    // receives the most recently loaded data.
                    bundle.putString("curated_list", new Gson().toJson(curatedListDetail));
                    getBaseActivity().pushFragment(FRAGMENTS.CREATE_CURATED_LIST, bundle);
                }
            });
        }
    }

    private void updateBusinessList(ArrayList<CuratedBusinessDetailModel> business) {

        // The placeholder is inserted into this page's list before it is appended, so it sits at
        // index 2 of the page rather than of the whole grid.
        addNativeAdd(business);
        curatedBusinessAdapter.addBusiness(business);
        // Redraws the whole list, not only the appended range.
        curatedBusinessAdapter.notifyDataSetChanged();
    }

    private void updateCuratedList() {
        // Called only after the last page has arrived, so similar lists follow every business.
        curatedBusinessAdapter.showSimilarItems(similarCuratedList);
    }

    @Override
    public void error(NetworkError networkError) {
        // A failed next page is requested again on the following scroll.
        if (pageNo > 1) {
            pageNo--;
        }
        // The page rollback above happens even when the fragment is no longer alive; only the
        // toast and hiding the progress indicator are skipped.
        if (!isAlive()) {
            return;
        }
        showToast(getString(R.string.request_failure));
        hideProgressBar();

    }

    /**
     * Inserts the placeholder at index 2 only when the page holds more than two entries (20
     * businesses become 21), but returns true whenever ads are enabled, even if nothing was
     * inserted.
     */
    boolean addNativeAdd(ArrayList<CuratedBusinessDetailModel> business) {
        boolean isAdded = false;
        if (Constants.isAddShown) {
            CuratedBusinessDetailModel model = new CuratedBusinessDetailModel();
            // item type 4 marks the native ad placeholder
            model.itemType = 4;
            if (business.size() > 2) {
                business.add(2, model);
            }
            isAdded = true;
        }
        return isAdded;
    }

    @Override
    public void success(Object obj) {
        // A response that arrives after the fragment or its view is gone is dropped before any
        // view is touched.
        if (!isAlive() || getView() == null) {
            return;
        }
        hideProgressBar();
        if (obj instanceof CuratedListDetailResponse) {
            CuratedListDetailResponse response = (CuratedListDetailResponse) obj;
            // The cursor is replaced on every response, so an empty cursor on the last page ends
            // scroll loading.
            nextCursorMark = response.getResponse().getNextCursorMark();
            curatedListDetail = response.getResponse().getListDetails();
            if (curatedListDetail.getListDetail() != null) {
                // Stores the id from the response so that requestService can fetch later pages
                // even when the screen was opened with extra_url.
                listId = curatedListDetail.getListDetail().id;
                populateCuratedListDetail(curatedListDetail.getListDetail());
            }
            updateBusinessList(curatedListDetail.getCuratedList());
            // Similar lists are stored whenever a page carries them, but they are shown only once
            // the cursor is empty.
            if (!StringUtils.isNullOrEmpty(curatedListDetail.getSimilarCuratedList())) {
                saveSimilarCuratedList(curatedListDetail.getSimilarCuratedList());
            }
            if (StringUtils.isNullOrEmpty(nextCursorMark)) {
                updateCuratedList();
            }
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    private void saveSimilarCuratedList(ArrayList<CuratedListModel> similarCuratedList) {
        this.similarCuratedList = similarCuratedList;
    }

    /**
     * Only the login prompt is acted on; the like response is ignored here.
     */
    private LikeButtonResponseListener likeListener = new LikeButtonResponseListener() {
        @Override
        public void onLikeResponse(int responsecode, boolean islike) {

        }

        @Override
        public void onLoginClick() {
            getBaseActivity().askUserToLogin();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.profile_img:
            case R.id.user_txt: {
                Bundle bnd = new Bundle();
                // The avatar and creator name both open the creator's account, passing the owner
                // id as a string.
                bnd.putString("user_id", "" + curatedListDetail.getListDetail().getUserId());
                pushFragment(FRAGMENTS.USER_ACCOUNT, bnd);
                break;
            }
            case R.id.image_share:
                // Shares the list's name and URL; the share icon is visible only for access type
                // 1.
                ShareUtils.shareCuratedList(getContext(),curatedListDetail.getListDetail().name,curatedListDetail.getListDetail().getUrl(),null);
                break;
        }
    }
}
