/*
 * Shows one business's detail page, builds it from a single network response, and lets a logged-in
 * user add a photo, rate the business or add it to a curated list. After the view is created, the
 * fragment either redraws a response it already holds or asks RequestController for one; success()
 * or error() then receives the result, and success() stores it and rebuilds the section views.
 * Clicks inside the section widgets go through one shared listener that pushes other fragments. A
 * photo goes from a permission check to a chooser dialog, then to a camera or gallery activity,
 * then onActivityResult, then a background multipart upload. mediaPath, businessId and
 * businessName carry state across those steps and are saved with the instance state.
 */
package com.valrotia.store.ui.fragment.business;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.business.BizGallery;
import com.valrotia.store.network.volley.model.business.BizProduct;
import com.valrotia.store.network.volley.model.business.BizService;
import com.valrotia.store.network.volley.model.business.BranchList;
import com.valrotia.store.network.volley.model.business.BusinessDetailResponse;
import com.valrotia.store.network.volley.model.business.BusinessDetailResponseData;
import com.valrotia.store.network.volley.model.discover.helpfulreview.HelpfulReviewsSubComponentValueModel;
import com.valrotia.store.network.volley.model.discover.recentlyvisited.RecentlyVisitedSubComponentValueModel;
import com.valrotia.store.ui.activity.BusinessDetailHelpActivity;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.widget.BusinessRateDialog;
import com.valrotia.store.ui.widget.business.BusinessContactLayout;
import com.valrotia.store.ui.widget.business.BusinessDescriptionLayout;
import com.valrotia.store.ui.widget.business.BusinessHeaderButtonLayout;
import com.valrotia.store.ui.widget.business.BusinessHeaderLayout;
import com.valrotia.store.ui.widget.business.BusinessWorkingHourLayout;
import com.valrotia.store.ui.widget.business.ClaimBusinessLayout;
import com.valrotia.store.ui.widget.business.branches.BusinessBranchesList;
import com.valrotia.store.ui.widget.business.photogallery.BusinessPhotoList;
import com.valrotia.store.ui.widget.business.product.BusinessProductList;
import com.valrotia.store.ui.widget.business.service.BusinessServiceList;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.searchpage.helpfulreview.HelpfulReviewLayout;
import com.valrotia.store.util.Alert;
import com.valrotia.store.util.BitmapUtils;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.DeviceInfoProvider;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.NativeAddUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadNotificationConfig;
import net.gotev.uploadservice.UploadStatusDelegate;

/**
 * Acts as the network callback for the detail request, the click listener for retry and back, and
 * the upload service's status delegate.
 */
public class BusinessDetailFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback, UploadStatusDelegate {

    /**
     * Log tag taken from the class name, so it follows a rename.
     */
    private static final String TAG = BusinessDetailFragment.class.getSimpleName();
    private View rootView;
    private LinearLayout business_detail_layout;
    private BusinessDetailResponseData bizDetailResponse;
    private BusinessHeaderLayout businessHearderLayout;
    private FloatingActionsMenu floating_action_menu;
    private View menuBackGround;
    /**
     * Bundle keys used only by onSaveInstanceState and onCreate to keep the pending photo path and
     * business identity across a process restart.
     */
    private static final String SAVED_MEDIA_PATH = "SavedMediaPath", SAVED_BUSINESS_ID = "SavedBusinessId", SAVED_BUSINESS_NAME = "SavedBusinessName";
    /**
     * Absolute path of the image to upload. It is set before the camera starts, so the camera can
     * write there. After a result, it is replaced with the rotation-corrected path.
     */
    private String mediaPath;
    /**
     * Filled from the loaded response in success() and sent with the photo upload. It stays 0
     * until a response has loaded or state has been restored.
     */
    private int businessId;
    private String businessName;
    /**
     * Activity request codes for the two photo sources. They differ from the storage permission
     * request code 2002 used further down.
     */
    private static final int IMAGE_GALLERY_REQUEST = 2001, CAMERA_REQUEST = 2000;

    /**
     * One listener shared by every section widget. It turns widget clicks into fragment
     * navigation, and several branches read bizDetailResponse, so they rely on a response having
     * loaded.
     */
    private BusinessWidgetClickListener businessWidgetListener = new BusinessWidgetClickListener() {

        @Override
        public void onBusinessClick(int id) {

            Bundle bundle = new Bundle();
            bundle.putInt("business_id", id);
            pushFragment(FRAGMENTS.BUSINESS_DETAIL, bundle);
        }

        @Override
        public void onLoginClick() {
            getBaseActivity().askUserToLogin();
        }

        @Override
        public void onUserClick(int userId) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", "" + userId);
            pushFragment(FRAGMENTS.USER_ACCOUNT, bundle);
        }

        // The widget passes its whole list, and the type of the first element decides the screen.
        // Products open the store detail, reviews open the full review list, and gallery photos
        // start the add-photo flow.
        @Override
        public void onViewAllClick(Object obj) {

            // Anything that is not an ArrayList is ignored, and so is a list whose first element
            // matches none of the three types.
            if (obj instanceof ArrayList) {
                ArrayList<?> list = (ArrayList) obj;

                if (list.get(0) instanceof BizProduct) {
                    showStoreDetail();

                } else if (list.get(0) instanceof HelpfulReviewsSubComponentValueModel) {
                    showBusinessReview();
                } else if (list.get(0) instanceof BizGallery) {
                    captureCamera();
                }
            }
        }

        @Override
        public void onTitleClick(Object obj) {

        }

        // A branch is checked at the clicked index and opens another instance of this fragment for
        // that branch's own business id. Products and services are checked by the first element,
        // and both use the clicked element's name.
        @Override
        public void onItemClick(Object obj, int clickedIndex) {

            if (obj instanceof ArrayList) {
                ArrayList<?> list = (ArrayList) obj;

                if (list.get(clickedIndex) instanceof BranchList) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("business_id", ((BranchList) list.get(clickedIndex)).businessId);
                    pushFragment(FRAGMENTS.BUSINESS_DETAIL, bundle);

                } else if (list.get(0) instanceof BizProduct) {

                    // A product in a store (isStore == 1) opens the store screen. Otherwise, the
                    // product name becomes a search query at the location saved in preferences.
                    if (bizDetailResponse.bizDetails.isStore == 1) {
                        showStoreDetail();
                    } else {
                        Bundle bnd = new Bundle();
                        bnd.putString("SEARCH_QUERY", ((BizProduct) list.get(clickedIndex)).productname);
                        bnd.putString("search_location", PreferenceUtils.getSelectedLocation());
                        pushFragment(FRAGMENTS.COMBINE_SEARCH_FRAGMENT, bnd);
                    }

                } else if (list.get(0) instanceof BizService) {

                    Bundle bnd = new Bundle();
                    bnd.putString("SEARCH_QUERY", ((BizService) list.get(clickedIndex)).servicename);
                    bnd.putString("search_location", PreferenceUtils.getSelectedLocation());
                    pushFragment(FRAGMENTS.COMBINE_SEARCH_FRAGMENT, bnd);
                }
            }
        }
    };

    /**
     * Passes the loaded business as supplier extras. The id goes in as a String, not an int. The
     * method needs bizDetailResponse and its bizDetails to be loaded.
     */
    void showStoreDetail() {
        Bundle bnd = new Bundle();
        bnd.putString("SUPPLIER_ID", String.valueOf(bizDetailResponse.bizDetails.businessId));
        bnd.putString("SUPPLIER_ADDRESS", bizDetailResponse.bizDetails.fullAddress);
        bnd.putString("SUPPLIER_NAME", bizDetailResponse.bizDetails.businessName);
        bnd.putString("SUPPLIER_URL", bizDetailResponse.bizDetails.businessUrl);
        pushFragment(FRAGMENTS.STORE_DETAIL, bnd);
    }

    /**
     * Opens the full review list. The bundle carries the business object, and carries the banner
     * and top categories only when the response has them.
     */
    private void showBusinessReview() {
        Bundle bnd = new Bundle();
        bnd.putInt("business_id", businessId);
        bnd.putSerializable("BizDetail", bizDetailResponse.bizDetails);
        // Only the first top banner's image goes forward, and it is read only when the banner list
        // is non-empty.
        if (!StringUtils.isNullOrEmpty(bizDetailResponse.businessTopBanner))
            bnd.putString("bizBanner", bizDetailResponse.businessTopBanner.get(0).image);
        if (!StringUtils.isNullOrEmpty(bizDetailResponse.top3Categories))
            bnd.putSerializable("bizTopCat", bizDetailResponse.top3Categories);
        pushFragment(FRAGMENTS.HELPFULL_REVIEW_LIST, bnd);
    }

    /**
     * After a successful rating, the whole detail is fetched again, so the header and reviews show
     * the new rating. The boolean argument is not used.
     */
    private BusinessRateDialog.RatingListener rateResponseListener = new BusinessRateDialog.RatingListener() {
        @Override
        public void onRatingSuccess(boolean removeSuccess) {
            initServiceCall();
        }
    };

    @Override
    public String getFragmentName() {
        return FRAGMENTS.BUSINESS_DETAIL.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_business_detail, container, false);
        return rootView;
    }

    /**
     * Restores the photo state only when the saved bundle has the media path key.
     * onSaveInstanceState always writes that key, even when its value is null, so any bundle saved
     * by this fragment passes the check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            if (savedInstanceState.containsKey(SAVED_MEDIA_PATH)) {
                mediaPath = savedInstanceState.getString(SAVED_MEDIA_PATH);
                businessId = savedInstanceState.getInt(SAVED_BUSINESS_ID);
                businessName = savedInstanceState.getString(SAVED_BUSINESS_NAME);
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.LOGD(TAG, "ONDestroy called");
    }

    /**
     * The values are written before calling super. A photo chosen or taken while the process was
     * in the background can still be uploaded with the right path and business after a restart.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(SAVED_MEDIA_PATH, mediaPath);
        outState.putInt(SAVED_BUSINESS_ID, businessId);
        outState.putString(SAVED_BUSINESS_NAME, businessName);
        super.onSaveInstanceState(outState);
    }

    /**
     * Section views are rebuilt on every view creation. A response kept from an earlier view, for
     * example when the user returns from the back stack, is redrawn without another request.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initComponent(view);
        initFloatingButton();

        if (bizDetailResponse != null) {
            displayBusinessDetail(bizDetailResponse);
        } else {
            initServiceCall();
        }
    }

    /**
     * Gets the menu views that initFloatingButton uses, so this must run first. It also hides the
     * content container until displayBusinessDetail has filled it.
     */
    void initComponent(View view) {

        floating_action_menu = (FloatingActionsMenu) view.findViewById(R.id.floating_action_menu);
        menuBackGround = view.findViewById(R.id.menuBackGround);
        view.findViewById(R.id.business_detail_container).setVisibility(View.GONE);

        // While the action menu is expanded, the back key only collapses it and returns true, so
        // the event goes no further. Otherwise, it returns false and normal back handling goes on.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (floating_action_menu.isExpanded()) {
                        floating_action_menu.collapse();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Loads the business by numeric id, or by URL when there is no id. When there are no arguments
     * or neither key is present, it shows no progress and sends no request.
     */
    private void initServiceCall() {
        Bundle bundle = getArguments();
        if (bundle != null && (bundle.containsKey("business_id") || bundle.containsKey("extra_url"))) {
            showProgress(getView());
            if (bundle.containsKey("business_id")) {
                RequestController.getBusinessDetail(BusinessDetailFragment.this, PreferenceUtils.getCurrentId(), getArguments().getInt("business_id"));

            } else if (bundle.containsKey("extra_url")) {
                RequestController.getBusinessDetail(BusinessDetailFragment.this, PreferenceUtils.getCurrentId(), bundle.getString("extra_url"));
            }
        }
    }

    /**
     * Ignored once the fragment is no longer alive or has no view. Code 0 shows the no-network
     * message with this fragment as its listener, and onClick answers btn_retry by calling
     * initServiceCall again.
     */
    @Override
    public void error(NetworkError networkError) {

        if (isAlive() && getView() != null) {
            if (networkError != null) {
                if (networkError.code == 0) {
                    FragmentMessageUtils.showNoNetworkMessage(getView(), this);

                } else {
                    showSnackBar(networkError.getLocalizedMessage());
                }
            }
            hideProgress(getView());
        }
    }

    /**
     * The lookup is null-checked because the progress bar may be missing from the layout. Unlike
     * hideProgress, this method expects a non-null view.
     */
    void showProgress(View view) {
        if (view.findViewById(R.id.progressBar) != null)
            view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
    }

    private void hideProgress(View view) {
        if (view != null && view.findViewById(R.id.progressBar) != null)
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    /**
     * Results that arrive after the view is gone are dropped. A response with no bizDetails shows
     * the not-found message instead of a page.
     */
    @Override
    public void success(Object obj) {

        if (getView() != null) {
            hideProgress(getView());
            if (getActivity() != null && obj instanceof BusinessDetailResponse) {

                // Kept in a field, so the floating actions, the click listener and a later view
                // creation can all reuse the same response.
                bizDetailResponse = ((BusinessDetailResponse) obj).getRESPONSE();
                if (bizDetailResponse.bizDetails != null) {
                    businessId = bizDetailResponse.bizDetails.businessId;
                    businessName = bizDetailResponse.bizDetails.businessName;

                    displayBusinessDetail(bizDetailResponse);

                    // Records the business in the recently visited list each time a response with
                    // details arrives, including reloads after a rating.
                    PreferenceUtils.addToRecentBusiness(new RecentlyVisitedSubComponentValueModel(bizDetailResponse.bizDetails.businessId, bizDetailResponse.bizDetails.businessName,
                            bizDetailResponse.bizDetails.companyLogo, bizDetailResponse.bizDetails.businessUrl));

                } else {
                    FragmentMessageUtils.showNoDataFoundMessage(getView(), this, getString(R.string.sorry_business_detail_not_found), getString(R.string.business));
                }
            }
        }
    }

    private ClaimBusinessLayout.ClaimBusinessListener claimListener = new ClaimBusinessLayout.ClaimBusinessListener() {

    };

    /**
     * Builds the page from top to bottom. Header, action buttons, contact and description are
     * always added. Branches, photos, products, services and reviews are added only when their
     * lists are non-empty. An ad comes before the working hours when ads are enabled.
     */
    private void displayBusinessDetail(BusinessDetailResponseData bizDetails) {

        hideProgress(getView());

        business_detail_layout = (LinearLayout) getView().findViewById(R.id.business_detail_layout);
        if (business_detail_layout != null) {

            // The old sections are cleared first, so a reload after rating replaces the page
            // instead of adding a second copy below it.
            business_detail_layout.removeAllViews();
            business_detail_layout.addView(createBusinessHeader(bizDetails));
            business_detail_layout.addView(createBusinessHeaderButton(bizDetails));
            business_detail_layout.addView(createBusinessContact(bizDetails));
            business_detail_layout.addView(createBusinessDescription(bizDetails));

            if (!StringUtils.isNullOrEmpty(bizDetails.branchList)) {
                business_detail_layout.addView(createBusinessBranches(bizDetails));
            }
            if (!StringUtils.isNullOrEmpty(bizDetails.bizGallery)) {
                business_detail_layout.addView(createBusinessPhotos(bizDetails));
            }
            if (!StringUtils.isNullOrEmpty(bizDetails.bizProduct)) {
                business_detail_layout.addView(createBusinessProducts(bizDetails));
            }
            if (!StringUtils.isNullOrEmpty(bizDetails.serviceBind)) {
                business_detail_layout.addView(createBusinessServices(bizDetails));
            }
            if (!StringUtils.isNullOrEmpty(bizDetails.bizReviews)) {
                business_detail_layout.addView(createBusinessReviews(bizDetails));
            }
            if (Constants.isAddShown) {
                business_detail_layout.addView(NativeAddUtils.getAddLayout(getContext()));
            }
            if (!StringUtils.isNullOrEmpty(bizDetails.workingHours)) {
                business_detail_layout.addView(createBusinessWorkingTime(bizDetails));
            }

            // The content becomes visible only after every section is added, which undoes the GONE
            // set in initComponent.
            getView().findViewById(R.id.business_detail_container).setVisibility(View.VISIBLE);

            // The help screen starts whenever BusinessDetailHelpActivity.shouldShow() reports
            // true, after the page is built.
            if (BusinessDetailHelpActivity.shouldShow()) {
                Intent intent = new Intent(getContext(), BusinessDetailHelpActivity.class);
                startActivity(intent);
            }
        }
    }

    void captureCamera() {
        // A logged-out user is asked to log in; without the storage permission the dialog opens from
        // the permission callback.
        if (PreferenceUtils.isLogin()) {
            if (isStoragePermissionGranted())
                showGalleryDialog();
        } else {
            getBaseActivity().askUserToLogin();
        }
    }

    /**
     * Builds the three-button menu in code, in this order: add photo, add review, curated list.
     * The menu is hidden while buttons are added, and shown once they are all in place.
     */
    void initFloatingButton() {

        floating_action_menu.setVisibility(View.GONE);

        FloatingActionButton btn_add_photo = getFloatingButton(getString(R.string.add_photo), R.drawable.ic_add_photo_24dp);
        btn_add_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureCamera();
                floating_action_menu.collapse();
            }
        });
        floating_action_menu.addButton(btn_add_photo);

        FloatingActionButton btn_add_review = getFloatingButton(getString(R.string.add_review), R.drawable.ic_add_rating_24dp);
        btn_add_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceUtils.isLogin()) {
                    // This and the curated-list action read bizDetailResponse.bizDetails, so they
                    // act only once a response has loaded.
                    if (bizDetailResponse != null && bizDetailResponse.bizDetails != null)
                        Alert.showDialogForRating(getContext(), bizDetailResponse.bizDetails.businessId, bizDetailResponse.bizDetails.businessName
                                , bizDetailResponse.bizDetails.companyLogo, rateResponseListener);

                } else {
                    getBaseActivity().askUserToLogin();
                }
                floating_action_menu.collapse();
            }
        });
        floating_action_menu.addButton(btn_add_review);

        FloatingActionButton btn_add_to_curated_list = getFloatingButton(getString(R.string.curated_list), R.drawable.ic_add_to_list_24_dp);
        btn_add_to_curated_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceUtils.isLogin()) {
                    if (bizDetailResponse != null && bizDetailResponse.bizDetails != null) {
                        Bundle bnd = new Bundle();
                        bnd.putInt("business_id", bizDetailResponse.bizDetails.businessId);
                        pushFragment(FRAGMENTS.SEARCH_CURATED_LIST, bnd);
                    }
                } else {
                    getBaseActivity().askUserToLogin();
                }
                floating_action_menu.collapse();
            }
        });
        floating_action_menu.addButton(btn_add_to_curated_list);

        floating_action_menu.setVisibility(View.VISIBLE);

        // The dimming background follows the menu's state, so it shows only while the menu is
        // expanded.
        floating_action_menu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                menuBackGround.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuCollapsed() {
                menuBackGround.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Creates a mini button whose normal and pressed colors are the same, so pressing it does not
     * change its color.
     */
    private FloatingActionButton getFloatingButton(String title, int icon) {
        FloatingActionButton button = new FloatingActionButton(getContext());
        button.setTitle(title);
        button.setSize(FloatingActionButton.SIZE_MINI);
        button.setColorNormal(ContextCompat.getColor(getContext(), R.color.background_floating_action_button));
        button.setColorPressed(ContextCompat.getColor(getContext(), R.color.background_floating_action_button));

        button.setIcon(icon);
        return button;
    }

    private View createBusinessWorkingTime(BusinessDetailResponseData model) {

        BusinessWorkingHourLayout businessWorkingHourLayout = new BusinessWorkingHourLayout(getContext());
        businessWorkingHourLayout.setBusinessTiming(model.workingHours);

        return businessWorkingHourLayout;
    }

    /**
     * Overwrites the business id on each review's business with this page's business id before
     * handing the list to the widget. Reviews whose business is null are left unchanged.
     */
    private View createBusinessReviews(BusinessDetailResponseData model) {

        HelpfulReviewLayout helpfulReviewLayout = new HelpfulReviewLayout(getContext());

        for (HelpfulReviewsSubComponentValueModel subComponentValueModel : model.bizReviews) {
            if (subComponentValueModel.business != null) {
                subComponentValueModel.business.id = model.bizDetails.businessId;
            }
        }

        helpfulReviewLayout.setReviewData(model.bizReviews, businessWidgetListener);

        return helpfulReviewLayout;
    }

    /**
     * The product widget also gets isStore, the same flag that onItemClick uses to choose between
     * the store screen and a search.
     */
    private View createBusinessProducts(BusinessDetailResponseData model) {

        BusinessProductList businessProductList = new BusinessProductList(getContext(), businessWidgetListener);
        businessProductList.setProducts(model.bizProduct, model.bizDetails.isStore);

        return businessProductList;
    }

    private View createBusinessServices(BusinessDetailResponseData model) {

        BusinessServiceList businessServiceList = new BusinessServiceList(getContext(), businessWidgetListener);
        businessServiceList.setServices(model.serviceBind);

        return businessServiceList;
    }

    private View createBusinessPhotos(BusinessDetailResponseData model) {

        BusinessPhotoList businessPhotoList = new BusinessPhotoList(getContext(), businessWidgetListener);
        businessPhotoList.setBusinessPhotos(model.bizGallery, model.bizDetails);

        return businessPhotoList;
    }

    private View createBusinessBranches(BusinessDetailResponseData model) {

        BusinessBranchesList businessBranchLayout = new BusinessBranchesList(getContext(), businessWidgetListener);
        businessBranchLayout.setBusinessBranches(model);

        return businessBranchLayout;
    }

    private View createBusinessDescription(BusinessDetailResponseData model) {

        BusinessDescriptionLayout businessDescriptionLayout = new BusinessDescriptionLayout(getContext());
        businessDescriptionLayout.setDescription(model.bizDetails);

        return businessDescriptionLayout;
    }

    private View createBusinessContact(BusinessDetailResponseData model) {

        BusinessContactLayout businessContactLayout = new BusinessContactLayout(getContext(), businessWidgetListener);
        businessContactLayout.setContactDetail(model.bizDetails);

        return businessContactLayout;
    }

    private View createBusinessHeaderButton(BusinessDetailResponseData model) {

        BusinessHeaderButtonLayout businessHeaderButtonLayout = new BusinessHeaderButtonLayout(getContext(), model.bizDetails, businessWidgetListener);

        return businessHeaderButtonLayout;
    }

    private View createBusinessHeader(BusinessDetailResponseData bizDetails) {
        businessHearderLayout = new BusinessHeaderLayout(getContext());
        businessHearderLayout.setBusinessDetail(bizDetails);

        return businessHearderLayout;
    }

    /**
     * Back pops this fragment. Retry, offered by the no-network message, sends the detail request
     * again.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_action_bar_back: {
                popBackStack();
            }
            break;

            case R.id.btn_retry: {
                initServiceCall();
            }
            break;

            default:
                break;
        }
    }

    /**
     * Only code 2002, the storage request made in isStoragePermissionGranted, is handled. The
     * chooser opens only when the first result is granted. A denial does nothing, so the user must
     * tap add photo again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.LOGD(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
                showGalleryDialog();
            }
        }
    }

    /**
     * On API 23 and above, this either returns true at once, or starts the runtime request and
     * returns false. In the false case, onRequestPermissionsResult opens the dialog later. Below
     * API 23, it always returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                LogUtils.LOGD(TAG, "Permission is granted");
                return true;
            } else {
                LogUtils.LOGD(TAG, "Permission is revoked");
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2002);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            LogUtils.LOGD(TAG, "Permission is granted");
            return true;
        }
    }

    /**
     * Choices are matched by comparing their text with the same string resources. For the camera,
     * mediaPath is set before launch, because the camera writes to that file and returns no path
     * itself.
     */
    private void showGalleryDialog() {
        final CharSequence items[] = {getString(R.string.take_photo), getString(R.string.choose_photo), getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.add_photo_title));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals(getString(R.string.take_photo))) {
                    dialog.dismiss();
                    // Saved in the field, which onSaveInstanceState also stores, so
                    // onActivityResult can find the photo even if the fragment is recreated while
                    // the camera is open.
                    mediaPath = BitmapUtils.scaledImagePath();
                    File file = new File(mediaPath);
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(cameraIntent, CAMERA_REQUEST);
                } else if (items[which].equals(getString(R.string.choose_photo))) {
                    dialog.dismiss();
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, IMAGE_GALLERY_REQUEST);
                } else if (items[which].equals(getString(R.string.cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Only RESULT_OK is handled. Each handler corrects rotation and updates mediaPath. Then the
     * file is checked for size, and the upload starts only if the file is small enough.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.LOGD(TAG, "onActivityResult Top MediaPath: " + mediaPath);
        if (resultCode == Activity.RESULT_OK) {
            String thumbnailFilePath = null;
            switch (requestCode) {
                case CAMERA_REQUEST: {
                    thumbnailFilePath = handleCameraResult();
                }
                break;
                case IMAGE_GALLERY_REQUEST: {
                    thumbnailFilePath = handleGalleryResult(data);
                }
                break;
            }
            if (!TextUtils.isEmpty(thumbnailFilePath)) {
                File file = new File(mediaPath);
                // File.length() is in bytes, despite the variable name, and the limit is 10 * 1024
                // * 1024 = 10,485,760 bytes. A 10,485,760-byte image is rejected, and one byte
                // less is uploaded.
                long fileSizeInMB = file.length();
                if (fileSizeInMB >= 10 * 1024 * 1024) {
                    showToast("Image size should be less than 10MB");
                } else {
                    startUploadingPhoto();
                }
            }
        }
        LogUtils.LOGD(TAG, "onActivityResult End MediaPath: " + mediaPath);
    }

    /**
     * Uses the businessId and businessName fields, which success() or onCreate restored, together
     * with the current user id from preferences.
     */
    private void startUploadingPhoto() {
        if (!TextUtils.isEmpty(mediaPath)) {
            uploadImageService(mediaPath, businessId, businessName, PreferenceUtils.getCurrentId());
        }
    }

    /**
     * Replaces mediaPath with the path that correctRotation returns, and returns that path as a
     * file URI string.
     */
    private String handleCameraResult() {
        mediaPath = BitmapUtils.correctRotation(getActivity(), mediaPath);
        return "file:///" + mediaPath;
    }

    /**
     * An empty path from the picker shows a toast and returns null, which stops onActivityResult
     * before the size check.
     */
    private String handleGalleryResult(Intent intent) {
        String photoPath = BitmapUtils.getImagePath(getActivity(), intent);
        if (TextUtils.isEmpty(photoPath)) {
            showToast("Please select proper image.");
            return null;
        } else {
            mediaPath = BitmapUtils.correctRotation(getActivity(), photoPath);
            return "file:///" + mediaPath;
        }
    }

    /**
     * The parameters have the same names as the fields and hide them, so this method uses only the
     * values passed in. Any exception thrown while building or starting the request ends up as the
     * upload error toast, not a crash.
     */
    private void uploadImageService(final String mediaPath, final int businessId, final String businessName, final String userId) {
        final String USER_AGENT = "ValroTia/2.1.1";
        try {
            String fileName = getFilename(mediaPath);

            // The file keeps its own name as the upload name and notification title. Fixed-length
            // streaming and three retries are set on the request; the upload service performs the
            // transfer and retries.
            MultipartUploadRequest req = new MultipartUploadRequest(getContext(), NetworkConstants.UPLOAD_BUSINESS_PIC)
                    .addFileToUpload(mediaPath, fileName)
                    .setNotificationConfig(getNotificationConfig(fileName))
                    .setCustomUserAgent(USER_AGENT)
                    .setUsesFixedLengthStreamingMode(true)
                    .setMaxRetries(3);

            //Adding Header
            req.addHeader("source", NetworkConstants.sourceString);
            // The current user id is sent twice: here as a header, and below as the UserId form
            // parameter.
            req.addHeader("deviceId", DeviceInfoProvider.getDeviceId());
            req.addHeader("userid", PreferenceUtils.getCurrentId());

            req.addParameter("BusinessId", "" + businessId);
            req.addParameter("BusinessName", businessName);
            req.addParameter("UserId", userId);
            // Registers this fragment as the delegate, so onCompleted receives the server
            // response.
            req.setDelegate(this).startUpload();

        } catch (Exception exc) {
            LogUtils.LOGD(TAG, "Error in upload image");
            showToast(getString(R.string.error_uploading));
        }
    }

    /**
     * The notification uses the file name as its title. It clears itself on success or when
     * tapped, and plays a ringtone.
     */
    private UploadNotificationConfig getNotificationConfig(String fileName) {

        return new UploadNotificationConfig()
                .setIcon(R.drawable.ic_file_upload_24dp)
                .setCompletedIcon(R.drawable.no_content_icon)
                .setErrorIcon(R.drawable.ic_file_upload_error_24dp)
                .setTitle(fileName)
                .setInProgressMessage(getString(R.string.uploading_your_photo))
                .setCompletedMessage(getString(R.string.successfully_uploaded))
                .setErrorMessage(getString(R.string.error_uploading))
                .setAutoClearOnSuccess(true)
                .setClearOnAction(true)
                .setRingToneEnabled(true);
    }

    /**
     * Returns the last path segment. For example, "/storage/emulated/0/Pictures/img_1.jpg" gives
     * "img_1.jpg". Java's split drops trailing empty strings, so "a/b/" gives "b". A path without
     * a slash is returned whole.
     */
    private String getFilename(String fileObject) {
        if (fileObject == null)
            return null;
        else {
            String[] filepath = fileObject.split("/");
            return filepath[filepath.length - 1];
        }
    }

    @Override
    public void onProgress(UploadInfo uploadInfo) {

    }

    @Override
    public void onError(UploadInfo uploadInfo, Exception exception) {
    }

    /**
     * Logs the upload summary at error level, whatever the result. The elapsed time is divided by
     * 1000, so 2,500 becomes 2 and the log shows "2s".
     */
    @Override
    public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {
        LogUtils.LOGE(TAG, String.format(Locale.getDefault(),
                "ID %1$s: completed in %2$ds at %3$.2f Kbit/s. Response code: %4$d, body:[%5$s]",
                uploadInfo.getUploadId(), uploadInfo.getElapsedTime() / 1000,
                uploadInfo.getUploadRate(), serverResponse.getHttpCode(), serverResponse.getBodyAsString()));

        // The success toast needs HTTP 200, a non-empty body and an attached activity. Any other
        // response is only logged.
        if (serverResponse.getHttpCode() == 200 && !TextUtils.isEmpty(serverResponse.getBodyAsString()) && getActivity() != null) {
            showToast("Successfully uploaded");
        }
    }

    @Override
    public void onCancelled(UploadInfo uploadInfo) {

    }

}
