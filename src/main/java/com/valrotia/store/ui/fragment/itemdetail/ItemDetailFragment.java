/*
 * Shows one product's detail page, one of several such pages that share a selected index. It first
 * shows title, price and a single image from the argument bundle. It asks the server for the full
 * detail only when an ItemDetailSelectEvent says this page's index is the selected one. Server
 * replies come back through success or error and are told apart by their type: item detail,
 * add-to-cart or notify-me. onClick dispatches the page's buttons by view id, and a successful
 * add-to-bag plays a flying animation whose end updates the cart count. The fields response,
 * isLoading and saveToRecent carry state between these steps, so a recent view is recorded once,
 * whether the selection or the response arrives first.
 */
package com.valrotia.store.ui.fragment.itemdetail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.checkout.AddDeleteItemResponse;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.network.volley.model.itemdetail.AttributesFeatures;
import com.valrotia.store.network.volley.model.itemdetail.Detail;
import com.valrotia.store.network.volley.model.itemdetail.Image;
import com.valrotia.store.network.volley.model.itemdetail.ItemDetailResponse;
import com.valrotia.store.network.volley.model.itemdetail.NotifyRequestResponse;
import com.valrotia.store.network.volley.model.itemdetail.SimilarItem;
import com.valrotia.store.network.volley.model.search.products.ProductList;
import com.valrotia.store.ui.activity.ImageGalleryActivity;
import com.valrotia.store.ui.activity.ItemDetailHelpActivity;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.fragment.ViewPagerFragment;
import com.valrotia.store.ui.fragment.seller.OtherSellerListFragment;
import com.valrotia.store.ui.model.EventBus.ItemDetailSelectEvent;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.VisualConfigModel;
import com.valrotia.store.ui.widget.AutoScrollViewPager;
import com.valrotia.store.ui.widget.ItemDetail.AddOrBuyWidget;
import com.valrotia.store.ui.widget.ItemDetail.DealerWidget;
import com.valrotia.store.ui.widget.ItemDetail.KeyFeatureWidget;
import com.valrotia.store.ui.widget.ItemDetail.PriceWidget;
import com.valrotia.store.ui.widget.ItemDetail.SimilarItemsWidget;
import com.valrotia.store.ui.widget.ItemDetail.TitleWidget;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.NativeAddUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.RequestJsonUtil;
import com.valrotia.store.util.ScreenMathUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as its own animator listener, click listener and request callback, so the animator set, the
 * widgets and RequestController all report back into this one object.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ItemDetailFragment extends BaseValrotiaFragment implements Animator.AnimatorListener, View.OnClickListener, RequestCallback {

    // Latest item-detail reply; it is null until a detail request succeeds and is reset to null in
    // onDestroyView, so after view recreation the detail is requested again.
    private ItemDetailResponse response;
    private AutoScrollViewPager bannerWidget;
    private TitleWidget titleWidget;
    private PriceWidget priceWidget;
    private KeyFeatureWidget keyfeatureWidget;
    private DealerWidget dealerWidget;
    private AddOrBuyWidget addBuyWidget;
    private SimilarItemsWidget similarItemWidget;

    // Keeps a second detail request from being scheduled while one is pending; it is cleared on
    // view creation, on error, on success and on destroy.
    boolean isLoading = false;
    private String supplierId;
    // Comes from one of three sources in onViewCreated: the Base64 of a ProductList sku id, the
    // raw SKUID argument, or a value derived from a similar item's URL.
    private String skuId;
    // Set just before an add-to-cart request: true for goToCartBtn and false for addToBagBtn. On
    // success it decides between opening the cart and playing the add animation.
    private boolean switchToCart;
    // A recent-view record that is still pending. It is set when this page becomes selected and
    // cleared once saveToRecentItems has recorded it.
    private boolean saveToRecent;

    // Never changed in this class, so every add-to-cart request and local-cart entry uses 1.
    private int quantity = 1;
    // Item id of the last add-to-cart request, read in success to fill the local cart when the
    // user is logged out.
    private int addToCartDetailId;
    // Starts at -1, so with itemIndex at its default of 0 no page counts as selected until an
    // event sets this value.
    private int selectedIndex = -1;
    // This page's position, read from the INDEX argument and compared with selectedIndex.
    private int itemIndex;


    // Opens the image gallery with the URLs of all detail images. SKU name, URL and start index
    // are added only when the detail list is not empty, so otherwise the gallery gets no INDEX.
    private AutoScrollViewPager.OnItemClickListener sliderClick = new AutoScrollViewPager.OnItemClickListener() {
        @Override
        public void onItemClick(AutoScrollViewPager autoScrollViewPager, int position) {
            if ((response != null) && (response.getItemDetailResponseData() != null) && (response.getItemDetailResponseData().getImages() != null)) {
                Intent intent = new Intent(getActivity(), ImageGalleryActivity.class);
                Bundle bundle = new Bundle();

                ArrayList<String> arrayList = new ArrayList<>();
                for (Image image : response.getItemDetailResponseData().getImages()) {
                    arrayList.add(image.getImage());
                }
                bundle.putSerializable("URLS", arrayList);
                // The cast assumes the detail list object is an ArrayList at runtime.
                ArrayList<Detail> details = (ArrayList<Detail>) response.getItemDetailResponseData().getDetails();
                if (!StringUtils.isNullOrEmpty(details)) {
                    Detail detail = details.get(0);
                    bundle.putSerializable("SKU_NAME", detail.getSkuName());
                    bundle.putSerializable("SKU_URL", detail.getUrl());

                    bundle.putInt("INDEX", position);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    @Override
    public String getFragmentName() {
        return FRAGMENTS.ITEM_DETAIL.name();
    }

    // Writes the new id into the arguments only when the SUPPLIER_ID key already exists, so a
    // later onViewCreated reads the new value instead of the old one. The field itself is always
    // updated.
    public void setSupplierId(String supplierId) {
        Bundle bundle = getArguments();
        if (null != bundle && bundle.containsKey("SUPPLIER_ID")) {
            bundle.putString("SUPPLIER_ID", supplierId);
        }
        this.supplierId = supplierId;
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view means no request belongs to it yet.
        isLoading = false;
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreateView safe while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflating with a null parent means the root's layout parameters from XML are not applied
        // against a container.
        return inflater.inflate(R.layout.item_detail_layout, null);
    }

    // Handles the selected page index. Only Integer messages count. Example: selecting page 3 sets
    // saveToRecent true only in the page whose itemIndex is 3. That page records the view now if
    // it has a response, or keeps the flag for displayResponse. It starts the request if it has no
    // data yet and its view exists; otherwise onViewCreated starts it.
    @Subscribe
    public void onEvent(ItemDetailSelectEvent object) {
        if (object.message instanceof Integer) {
            selectedIndex = (int) object.message;
            saveToRecent = (selectedIndex == itemIndex);
            saveToRecentItems(saveToRecent);
            if (selectedIndex == itemIndex && (response == null || response.getItemDetailResponseData() == null)) {
                if (getView() != null)
                    startDetailService(getView());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must come first, because displayBasicInfo and bannerWidget calls below use the widgets
        // it creates.
        initComponent(view);
        Bundle bundle = getArguments();
        if (null != bundle) {
            if (bundle.containsKey("SUPPLIER_ID")) {
                supplierId = bundle.getString("SUPPLIER_ID");
            }
            if (bundle.containsKey("INDEX")) {
                itemIndex = bundle.getInt("INDEX");

            }
            if (getArguments().containsKey("PRODUCT_DETAIL")) {
                ProductList productList = (ProductList) getArguments().getSerializable("PRODUCT_DETAIL");
                // NO_WRAP keeps the Base64 text on one line so it fits in a request parameter;
                // getBytes uses the platform default charset.
                skuId = Base64.encodeToString(productList.getSkuId().getBytes(), Base64.NO_WRAP);

                // Only the selected page fetches; the basic info below fills the page in the
                // meantime.
                if (selectedIndex == itemIndex) {
                    startDetailService(view);
                }
                displayBasicInfo(productList);
            } else if (bundle.containsKey("SKUID")) {
                skuId = bundle.getString("SKUID");
                // A bare SKUID carries no basic info, so the banner is cleared until the response
                // arrives.
                bannerWidget.replaceAll(new ArrayList<String>());
                if (selectedIndex == itemIndex) {
                    startDetailService(view);
                }
            } else if (bundle.containsKey("SIMILAR_ITEM")) {
                SimilarItem item = (SimilarItem) bundle.getSerializable("SIMILAR_ITEM");
                displayBasicInfo(item);
                // Unlike the ProductList branch, the sku id here comes from the item's URL via
                // Constants.getSkuId rather than being encoded.
                skuId = Constants.getSkuId(item.getUrl());
                if (selectedIndex == itemIndex) {
                    startDetailService(view);
                }
            }
        }

        super.onViewCreated(view, savedInstanceState);
    }

    // Shows the progress bar on every call but schedules a request only when none is pending. The
    // call runs 50 ms later on the handler and is skipped if the fragment has no activity by then.
    // The reply comes back in success or error, which clear isLoading.
    private void startDetailService(final View view) {
        view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        if (!isLoading) {
            isLoading = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        RequestController.getItemDetail(ItemDetailFragment.this, skuId, supplierId);
                    }
                }
            }, 50);
        }
    }

    // Used when the network error code is 0, so the no-network message appears over an empty page.
    void hideAllWidget() {
        bannerWidget.replaceAll(new ArrayList<String>());
        bannerWidget.notifyDataSetChanged();
        priceWidget.hideView();
        titleWidget.hideView();
        dealerWidget.hideView();
        keyfeatureWidget.hideView();
        similarItemWidget.hideView();
    }

    // Shows the similar item's title, price and single image at once, before the full detail
    // replaces them.
    private void displayBasicInfo(SimilarItem item) {
        titleWidget.populate(item);
        priceWidget.populate(item);

        ArrayList<String> uris = new ArrayList<>();
        uris.add(item.getImage());
        bannerWidget.replaceAll(uris);
        bannerWidget.notifyDataSetChanged();

    }

    // Same as the SimilarItem overload but for a search result, whose getImages supplies one image
    // string.
    private void displayBasicInfo(ProductList item) {
        titleWidget.populate(item);
        priceWidget.populate(item);

        ArrayList<String> uris = new ArrayList<>();
        uris.add(item.getImages());
        bannerWidget.replaceAll(uris);
        bannerWidget.notifyDataSetChanged();

    }

    // Wraps parts of the layout in widget objects and wires listeners. The dealer, key-feature and
    // add/buy widgets are given this fragment. onClick also handles ids such as sellerName,
    // viewall, featuresViewAll and the cart buttons, which get no listener here.
    private void initComponent(View view) {
        view.findViewById(R.id.addTofav).setOnClickListener(ItemDetailFragment.this);

        bannerWidget = (AutoScrollViewPager) view.findViewById(R.id.bannerWidget);
        bannerWidget.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        bannerWidget.setOnItemClickListener(sliderClick);
        setBannerHeight();

        titleWidget = new TitleWidget(view.findViewById(R.id.productTitle));
        priceWidget = new PriceWidget(view.findViewById(R.id.priceWidget));
        dealerWidget = new DealerWidget(view.findViewById(R.id.sellerWidget), this);

        keyfeatureWidget = new KeyFeatureWidget(view.findViewById(R.id.keyFeatureWidget), this);

        addBuyWidget = new AddOrBuyWidget(view.findViewById(R.id.addBuyWidget), this);

        view.findViewById(R.id.prodDetTab).setOnClickListener(this);
        view.findViewById(R.id.prodDesTab).setOnClickListener(this);

        // The description tab stays hidden until displayResponse fills its text.
        view.findViewById(R.id.prodDetTab).setVisibility(View.GONE);
        similarItemWidget = (SimilarItemsWidget) view.findViewById(R.id.similarItem);
        similarItemWidget.hideView();
    }

    @Override
    public void error(NetworkError networkError) {
        // Cleared before the alive check so a later request can run even if this reply is ignored.
        isLoading = false;
        if (!isAlive() || getView() == null)
            return;

        if (networkError != null) {
            // Code 0 is treated as no connection: the page is cleared and a no-network message is
            // shown, whose snackBarOKBtn case in onClick retries. Other codes just show the error
            // text.
            if (networkError.code == 0) {
                hideAllWidget();
                FragmentMessageUtils.showNoNetworkMessage(getView(), this);
            } else {
                showSnackBar(networkError.getLocalizedMessage());
            }
        }
        hideProgress(getView());
    }

    private void hideProgress(View view) {
        if (view != null) {
            hideHud();
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }

    @Override
    public void success(Object res) {
        if (!isAlive() || getView() == null)
            return;
        // Cleared only after the alive check, so a reply reaching a dead fragment leaves the flag
        // as it was.
        isLoading = false;
        if (res instanceof ItemDetailResponse) {
            response = (ItemDetailResponse) res;
            // On a 200 the page is filled and, 70 ms later and only if the fragment still has a
            // view, the help screen opens when ItemDetailHelpActivity.shouldShow allows. Any other
            // code shows the no-data message.
            if (response.getResponseCode() == 200) {
                displayResponse(getView());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && getView() != null) {
                            if (ItemDetailHelpActivity.shouldShow()) {
                                Intent i = new Intent(getActivity(), ItemDetailHelpActivity.class);
                                startActivity(i);
                            }
                        }
                    }
                }, 70);
            } else {
                FragmentMessageUtils.showNoDataFoundMessage(getView(), this);
            }
        } else if (res instanceof AddDeleteItemResponse) {
            // This local shadows the response field, so the stored item detail stays unchanged.
            AddDeleteItemResponse response = (AddDeleteItemResponse) res;
            if (response.getResponseCode() == 200) {
                // Logged out, the item goes into the local cart with the quantity; logged in, the
                // stored cart count goes up by one.
                if (PreferenceUtils.getAppState().equalsIgnoreCase("logout")) {
                    if (addToCartDetailId > 0) {
                        PreferenceUtils.addToLocalCart(addToCartDetailId, quantity);
                    }
                } else {
                    PreferenceUtils.setCartCount(PreferenceUtils.getCartCount() + 1);
                }
                if (switchToCart) {
                    pushFragment(FRAGMENTS.CART);
                } else {
                    startAnimation();
                    showSnackBar(response.getResponseMessage());
                }
            } else if (response.getResponseCode() == 701) {
                // item is already in the cart
                if (PreferenceUtils.getAppState().equalsIgnoreCase("logout")) {
                    if (addToCartDetailId > 0) {
                        PreferenceUtils.addToLocalCart(addToCartDetailId);
                    }
                }
                if (switchToCart) {
                    pushFragment(FRAGMENTS.CART);
                } else {
                    showSnackBar(response.getResponseMessage());
                }
            }
        } else if (res instanceof NotifyRequestResponse) {
            NotifyRequestResponse response = (NotifyRequestResponse) res;
            // A successful notify-me request shows a toast and leaves this page.
            if (response.getResponseCode() == 200) {
                showToast(response.getResponseMessage());
                popBackStack();
            } else {
                showSnackBar(response.getResponseMessage());
            }
        }
        // Reached for every response type, so both the HUD and the progress bar are cleared.
        hideProgress(getView());
    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches registering in onCreateView, so selection events never reach
        // a fragment without a view.
        EventBus.getDefault().unregister(this);

        bannerWidget = null;
        priceWidget.destroy();
        priceWidget = null;
        titleWidget.destroy();
        titleWidget = null;
        dealerWidget.destroy();
        dealerWidget = null;

        keyfeatureWidget.destroy();
        keyfeatureWidget = null;

        // Only the similar-items view's children are removed; the field itself keeps its
        // reference.
        BaseValrotiaFragment.removeAllChildViews(similarItemWidget);

        addBuyWidget.destroy();
        addBuyWidget = null;

        response = null;

        if (getView() != null) {
            BaseValrotiaFragment.removeAllChildViews((ViewGroup) getView());
        }
        isLoading = false;

        // Runs last, after the widgets are released.
        super.onDestroyView();
    }

    // Needs at least one detail entry, or it shows the no-data message. A null title, price or
    // dealer widget ends the method early and skips everything below it, including hiding the
    // progress bar.
    private void displayResponse(View view) {
        if (view == null || response.getItemDetailResponseData() == null || response.getItemDetailResponseData().getDetails() == null || response.getItemDetailResponseData().getDetails().size() <= 0) {
            FragmentMessageUtils.showNoDataFoundMessage(view, this);
            return;
        }
        Detail detail = response.getItemDetailResponseData().getDetails().get(0);

        view.findViewById(R.id.addTofav).setVisibility(View.VISIBLE);

        if (titleWidget == null)
            return;
        titleWidget.populate(detail);

        if (priceWidget == null)
            return;
        priceWidget.populate(detail);

        if (dealerWidget == null)
            return;
        dealerWidget.populate(response.getItemDetailResponseData());

        if (keyfeatureWidget != null) {
            keyfeatureWidget.populate(response.getItemDetailResponseData().getFeatures(), getActivity().getLayoutInflater());
        }
        view.findViewById(R.id.progressBar).setVisibility(View.GONE);

        // Each call adds one more native ad view to the container.
        if (Constants.isAddShown) {
            ViewGroup layout = (ViewGroup) view.findViewById(R.id.item_detail_ad_layout_container);
            layout.addView(NativeAddUtils.getAddLayout(getContext()));
        }

        if (similarItemWidget != null && !StringUtils.isNullOrEmpty(response.getItemDetailResponseData().getSimilarItems())) {
            similarItemWidget.setItems(getResources().getString(R.string.similar_items), response.getItemDetailResponseData().getSimilarItems(), this);
        }

        if (bannerWidget != null) {
            ArrayList<String> uris = new ArrayList<>();
            // The banner is replaced with all detail images, taking the place of the single
            // placeholder image from displayBasicInfo.
            for (Image url : response.getItemDetailResponseData().getImages()) {
                uris.add(url.getImage());
            }
            bannerWidget.replaceAll(uris);
            bannerWidget.notifyDataSetChanged();
        }


        if (addBuyWidget != null) {
            addBuyWidget.populate(detail.getStatus());
        }

        // The description is rendered from HTML, and the tab hidden in initComponent is shown.
        if (view.findViewById(R.id.prodDetTab) != null) {
            TextView value = (TextView) view.findViewById(R.id.productDesText);
            value.setText(Html.fromHtml(detail.getDescription()));
            view.findViewById(R.id.prodDetTab).setVisibility(View.VISIBLE);
        }
        // Records the recent view when this page was selected before the response arrived.
        saveToRecentItems(saveToRecent);
    }

    // Sets the banner to the configured image height plus 40 percent, using integer math: 500
    // gives 500 + 200 = 700, and 333 gives 333 + 133 = 466. Any exception, such as missing config
    // or non-RelativeLayout params, is swallowed, and the layout's own height stays.
    private void setBannerHeight() {
        try {
            RelativeLayout.LayoutParams params
                    = (RelativeLayout.LayoutParams) bannerWidget.getLayoutParams();
            ComponentConfigModel imageConfig = PreferenceUtils.getImageConfiguration().bannerConfigModel;
            VisualConfigModel visualConfigModel = PreferenceUtils.getVisualConfiguration();
            ConfigValue configValue = ImageLoaderUtils.getConfigValue(imageConfig, visualConfigModel);
            // banner is 40% taller than the configured image height
            params.height = configValue.getHeight() + (configValue.getHeight() * 40 / 100);
            bannerWidget.setLayoutParams(params);
        } catch (Exception e) {

        }
    }

    // Reports a product-detail view for analytics.
    void sendGAData(Detail detail) {
        ProductAction prodAction = new ProductAction(ProductAction.ACTION_DETAIL);
        AnalyticsHelper.measureAction(detail.getProduct(), prodAction, getFragmentName());
    }

    // Opens a pager of this item's similar items at the tapped index and logs the click under the
    // list name Similar Products. The analytics call runs even when the activity is gone.
    public void populateDealItem(int index) {
        if (getActivity() != null) {
            getBaseActivity().pushItemDetailFragmentSimilarItem(response.getItemDetailResponseData().getSimilarItems(), index);
        }
        ProductAction prodAction = new ProductAction(ProductAction.ACTION_CLICK);
        prodAction.setProductActionList("Similar Products");
        AnalyticsHelper.measureAction(response.getItemDetailResponseData().getSimilarItems().get(index).getProduct(), prodAction, FRAGMENTS.ITEM_DETAIL.name());
    }

    @Override
    public void onClick(View v) {
        // One bundle serves whichever case runs.
        final Bundle bundle = new Bundle();
        View view = getView();
        switch (v.getId()) {
            case R.id.addTofav:

                if (response != null) {
                    int currentIndex = bannerWidget.getSelectedPosition();
                    if (currentIndex > -1) {
                        // The pager position can be larger than the image count, so it is wrapped:
                        // position 7 with 3 images gives index 1.
                        currentIndex = currentIndex % response.getItemDetailResponseData().getImages().size();
                        String url = response.getItemDetailResponseData().getImages().get(currentIndex).getImage();
                        url = ImageLoaderUtils.getFinalUrl(url, PreferenceUtils.getImageConfiguration().bannerConfigModel);
                        // Loads the image at the banner configuration's URL and shares it only
                        // when loading completes; failed or cancelled loads do nothing.
                        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                Detail detail = response.getItemDetailResponseData().getDetails().get(0);
                                ViewPagerFragment.shareImage(getActivity(), detail.getSkuName(), detail.getUrl(), loadedImage);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });
                    }
                }
                break;
            case R.id.toolbar_back_btn:
                popBackStack();
                break;
            case R.id.sellerName:
                Detail detail = response.getItemDetailResponseData().getDetails().get(0);
                bundle.putString("SUPPLIER_ID", detail.getSupplierId() + "");
                bundle.putString("SUPPLIER_ADDRESS", detail.getSupAddress());
                bundle.putString("SUPPLIER_NAME", detail.getSupplierName());
                bundle.putString("SUPPLIER_URL", detail.getSupURL());
                pushFragment(FRAGMENTS.STORE_DETAIL, bundle);
                break;
            case R.id.viewall:
                // Passes the supplier list as a raw ArrayList and gives the seller-list fragment
                // this fragment as its parent.
                bundle.putSerializable("SELLER_LIST", ((ArrayList) response.getItemDetailResponseData().getSuppliers()));
                Fragment otherSellerFrag = pushFragment(FRAGMENTS.OTHER_SELLER, bundle);
                if (otherSellerFrag instanceof OtherSellerListFragment) {
                    ((OtherSellerListFragment) otherSellerFrag).setParentFragment(this);
                }
                break;
            case R.id.prodDesTab:
            case R.id.prodDetTab:
                // Opens the description in fragmentFrame only when a detail entry exists.
                if (response != null && response.getItemDetailResponseData() != null && !StringUtils.isNullOrEmpty(response.getItemDetailResponseData().getDetails())) {
                    bundle.putString("DESCRIPTION", response.getItemDetailResponseData().getDetails().get(0).getDescription());
                    pushFragment(FRAGMENTS.PRODUCT_DESCRIPTION, bundle, R.id.fragmentFrame, true, true);
                }
                break;
            case R.id.featuresViewAll:
                if (response != null) {
                    ArrayList<AttributesFeatures> arrayList = response.getItemDetailResponseData().getAttributesfeatures();
                    if (!StringUtils.isNullOrEmpty(arrayList)) {
                        bundle.putSerializable("FEATURES", arrayList);
                        pushFragment(FRAGMENTS.PRODUCT_FEATURE, bundle, R.id.fragmentFrame, true, true);
                    }
                }
                break;
            case R.id.addToBagBtn:
                // Shows the first image, with rounded corners and in-memory and on-disk caching,
                // in the view used by the add animation, then sends the add request with
                // switchToCart false, so success plays the animation.
                ImageView imageAnimation = (ImageView) view.findViewById(R.id.animation_view);
                ArrayList<Image> arrayList = response.getItemDetailResponseData().getImages();
                if (!StringUtils.isNullOrEmpty(arrayList)) {
                    String url = arrayList.get(0).getImage();
                    RoundedBitmapDisplayer roundedBitmapDisplayer = new RoundedBitmapDisplayer((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 49f, getResources().getDisplayMetrics()));
                    DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(roundedBitmapDisplayer)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .showImageOnLoading(R.drawable.placeholder_canvas)
                            .showImageOnFail(R.drawable.placeholder_canvas)
                            .showImageForEmptyUri(R.drawable.placeholder_canvas)
                            .build();
                    ImageLoader.getInstance().displayImage(String.format(NetworkConstants.CDN_IMAGE_URL, url, 100, 100, 100), imageAnimation, options);
                }
                switchToCart = false;

                addToCartService(response.getItemDetailResponseData().getDetails().get(0));

                break;
            case R.id.goToCartBtn:
                // With switchToCart true, a successful add opens the cart instead of animating.
                switchToCart = true;
                addToCartService(response.getItemDetailResponseData().getDetails().get(0));
                break;
            case R.id.notifyMeBtn:
                EditText editEmail = (EditText) view.findViewById(R.id.editEmail);
                String emailId = editEmail.getText().toString();
                // An invalid email only marks the field with an error. A valid one sends a
                // notify-me request built from the first detail entry, and the HUD stays until
                // success or error hides it.
                if (StringUtils.isValidEmail(emailId)) {

                    Detail detailItem = response.getItemDetailResponseData().getDetails().get(0);
                    JSONObject postDataParams = RequestJsonUtil.getNotifyRequestJson(detailItem.getStatus(), detailItem.getSkuId(),
                            detailItem.getSkuName(), detailItem.getSupplierId(),
                            null, null, emailId);
                    showHud("");
                    RequestController.notifyMe(this, postDataParams);
                } else {
                    editEmail.setError(getString(R.string.invalid_email_address));
                    editEmail.requestFocus();
                }
                break;
            case R.id.getQuoteBtn:
                Detail detailItem = response.getItemDetailResponseData().getDetails().get(0);
                bundle.putSerializable("DATA", detailItem);
                pushFragment(FRAGMENTS.GET_QUOTE, bundle);
                break;
            case R.id.snackBarOKBtn:
                // Retries only when the network is available; otherwise the message stays shown.
                if (NetworkMonitor.isNetworkAvailable()) {
                    FragmentMessageUtils.hideNotificationMessage(view);
                    startDetailService(view);
                }
                break;
            default:
                break;
        }
    }

    // When logged out and the item is already in the local cart, no request is sent: it either
    // opens the cart or says the item exists. Otherwise it remembers the item id, sends the add
    // request with the quantity and logs an add action. The product from getProduct has its
    // quantity set before logging.
    void addToCartService(Detail detail) {
        if (!PreferenceUtils.isLogin() && PreferenceUtils.isItemInLocalCart(detail.getItemId())) {
            if (switchToCart) {
                pushFragment(FRAGMENTS.CART);
            } else {
                showSnackBar(getString(R.string.item_exists_in_cart));
            }
        } else {
            addToCartDetailId = detail.getItemId();
            JSONObject postDataParams = RequestJsonUtil.createAddDeleteItemJson(true, detail.getItemId(), quantity);
            showHud("");
            RequestController.addItemRemovetoCart(this, postDataParams);
            ProductAction prodAction = new ProductAction(ProductAction.ACTION_ADD);
            Product product = detail.getProduct();
            product.setQuantity(quantity);
            AnalyticsHelper.measureAction(product, prodAction, getFragmentName());
        }
    }

    // Shows the animation container at once and starts the flight 400 ms later. The flying view
    // shrinks to 20 percent and moves up by half the screen height over 900 ms. It moves right
    // over 600 ms, so the horizontal move ends first. With integer screen sizes, a 1080-pixel
    // width gives 1080 / 100 * 45 = 450, since the division truncates first.
    void startAnimation() {
        final View view = getView();
        if (view != null) {
            view.findViewById(R.id.animation_view_container).setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        View viewFlying = view.findViewById(R.id.animation_flying_view);
                        AnimatorSet mAddToBagAnimatorSet = new AnimatorSet();
                        mAddToBagAnimatorSet.addListener(ItemDetailFragment.this);
                        mAddToBagAnimatorSet.playTogether(
                                ObjectAnimator.ofFloat(viewFlying, "scaleX", 1, 0.2f).setDuration(900),
                                ObjectAnimator.ofFloat(viewFlying, "scaleY", 1, 0.2f).setDuration(900),
                                ObjectAnimator.ofFloat(viewFlying, "translationX", 0, ScreenMathUtils.getScreenWidth() / 100 * 45).setDuration(600),
                                ObjectAnimator.ofFloat(viewFlying, "translationY", 0, -ScreenMathUtils.getScreenHeight() / 2).setDuration(900));

                        mAddToBagAnimatorSet.start();
                    }
                }
            }, 400);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    // Fires when the whole set ends at 900 ms. It refreshes the cart count, then hides the
    // container shown in startAnimation.
    @Override
    public void onAnimationEnd(Animator animation) {
        updateCartCount(true);
        if (getView() != null)
            getView().findViewById(R.id.animation_view_container).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


    // Stores the flag, and if it is true and a detail entry exists, records the recent view. It
    // logs the detail view and the similar items as impressions starting at position 1, then
    // clears the flag so a repeat call records nothing. Without a response the flag stays set for
    // displayResponse.
    public void saveToRecentItems(boolean saveToRecent) {
        this.saveToRecent = saveToRecent;
        if (this.saveToRecent && response != null && response.getItemDetailResponseData() != null && !StringUtils.isNullOrEmpty(response.getItemDetailResponseData().getDetails())) {
            PreferenceUtils.addToRecentView(response.getItemDetailResponseData());
            sendGAData(response.getItemDetailResponseData().getDetails().get(0));
            List<SimilarItem> similarItems = response.getItemDetailResponseData().getSimilarItems();
            if (!StringUtils.isNullOrEmpty(similarItems)) {
                List<Product> products = new ArrayList<>();
                for (SimilarItem item : similarItems) {
                    products.add(item.getProduct());
                }
                AnalyticsHelper.measureImpression(products, "Similar Products", getFragmentName(), 1);
            }
            this.saveToRecent = false;
        }
    }
}
