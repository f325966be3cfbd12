/*
 * Shows the checkout payment summary as a web page inside a WebView and reacts to that page
 * through a JavaScript bridge. initComponent configures the WebView and its client, then
 * requestWebPage builds the URL from the saved user id, cart coupon and chosen delivery address,
 * and starts loading. Each page start shows progress and arms a 60-second timeout, while a page
 * finish or a main-frame error stops it. The bridge named "Android" is attached only on
 * payment-site pages whose URL holds one of three order paths, and its callbacks record the
 * purchase for analytics, clear the local cart, or return to the home or cart-drop screen. Three
 * shared flags, orderComplete, placeOrderFlag and onPageLoadingComplete, decide which error,
 * timeout or retry action is shown.
 */
package com.valrotia.store.ui.fragment.cartcheckout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrotia.store.R;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.volley.model.addresses.AddressData;
import com.valrotia.store.network.volley.model.order.GAOrderItem;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SetJavaScriptEnabled")
public class WebPaymentSummaryFragment extends BaseValrotiaFragment implements View.OnClickListener {

    /**
     * Holds at most one pending timeout; startTimeOutTimer replaces it and stopTimer cancels it
     * and sets it to null.
     */
    Timer myTimer;
    /**
     * Bound to the looper of the thread that creates the fragment; TimeOutTask posts through it so
     * that view changes do not run on the Timer's own thread.
     */
    Handler handler = new Handler();
    /**
     * Set by the orderCompleted bridge call; once true, a firing timeout only hides progress and
     * shows no timeout panel.
     */
    private boolean orderComplete;
    /**
     * Set by gotocart and by placeOrder for any code other than 101; after that, a main-frame load
     * error shows the order-success message instead of the no-network message.
     */
    private boolean placeOrderFlag;

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    /**
     * False while the summary page is loading and true after any page finish or main-frame error;
     * both the timeout panel and the retry button use it to choose between reloading and going
     * home.
     */
    private boolean onPageLoadingComplete = false;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.PAYMENT_SUMMARY.name();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.web_payment_summary_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initComponent(view);
        // The drawer stays locked for the whole life of this view; onDestroyView unlocks it.
        getHomeActivity().lockDrawer();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initComponent(final View rootView) {
        WebView webView = (WebView) rootView.findViewById(R.id.webId);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            // Every navigation is loaded inside this same WebView, and returning true tells the
            // WebView that the app has handled the URL.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older overload reports failures of the main page; it ends loading and stops
                // the timer so that the timeout cannot also fire.
                super.onReceivedError(view, errorCode, description, failingUrl);
                onPageLoadingComplete = true;
                stopTimer();
                hideProgress(getView());
                // Before any order is placed, a failure is treated as a network problem that can
                // be retried; after that, the order-success message is shown instead.
                if (!placeOrderFlag)
                    FragmentMessageUtils.showNoNetworkMessage(getView(), WebPaymentSummaryFragment.this);
                else {
                    FragmentMessageUtils.showNoDataFoundMessage(getView(), WebPaymentSummaryFragment.this, getString(R.string.orderSucess), getString(R.string.noProduct));
                }
            }

            // This overload also reports sub-resource failures, which are ignored so only a failed
            // page shows a message.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (!request.isForMainFrame()) {
                    return;
                }

                onPageLoadingComplete = true;
                stopTimer();
                hideProgress(getView());
                if (!placeOrderFlag)
                    FragmentMessageUtils.showNoNetworkMessage(getView(), WebPaymentSummaryFragment.this);
                else {
                    FragmentMessageUtils.showNoDataFoundMessage(getView(), WebPaymentSummaryFragment.this, getString(R.string.orderSucess), getString(R.string.noProduct));
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // showProgress also restarts the 60-second timer, so every redirect or new page
                // gets its own full timeout.
                showProgress(getView());
                super.onPageStarted(view, url, favicon);
                boolean storePage = isPaymentSiteUrl(url);
                // The bridge is added only for the three order paths on the payment host, and it
                // is removed on any other host; other paths on the same host leave it as it was.
                if (storePage && (url.contains("OnlinePayOrder/Thanks")
                        || url.contains("OnlinePayOrder/OrderAlreadyPlaced")
                        || url.contains("OnlinePayOrder/place_order"))) {

                    view.getSettings().setJavaScriptEnabled(true);
                    view.addJavascriptInterface(new WebAppInterface(getContext()), "Android");
                } else if (!storePage) {
                    view.removeJavascriptInterface("Android");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                onPageLoadingComplete = true;
                stopTimer();
                hideProgress(getView());
                super.onPageFinished(view, url);
            }
        });
        requestWebPage(rootView, webView);
    }

    /**
     * Compares only the scheme and host with those of the payment base URL, ignoring letter case,
     * port and path; a null URL or a URL without a host gives false, so a host differing only in
     * case still matches while the same host over another scheme does not.
     */
    private boolean isPaymentSiteUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(NetworkConstants.PAYMENT_SUMMARY_WEB_URL);
        return target.getHost() != null && target.getHost().equalsIgnoreCase(base.getHost())
                && target.getScheme() != null && target.getScheme().equalsIgnoreCase(base.getScheme());
    }

    private void showProgress(View view) {

        // The timer is started only when a view exists to show the timeout panel in, while the HUD
        // is shown in either case.
        if (view != null) {
            view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
            startTimeOutTimer();
        }
        showHud("");
    }

    void hideProgress(View view) {

        if (view != null)
            view.findViewById(R.id.progress).setVisibility(View.GONE);
        hideHud();
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending timeout so that it does not fire after the view is gone.
        stopTimer();
        super.onDestroyView();
        getHomeActivity().unLockDrawer();
    }

    /**
     * Read when the page is requested and used again by orderCompleted as the analytics coupon
     * code.
     */
    private String coupon;

    /**
     * Does nothing when the fragment has no arguments, and shows the no-network message with retry
     * when the address is missing or the network is down.
     */
    private void requestWebPage(View rootView, WebView webView) {
        Bundle bnd = getArguments();
        if (bnd != null) {
            coupon = PreferenceUtils.getCartCoupon();
            AddressData selectedAddress = null;
            if (bnd.containsKey("DELIVERY_ADDRESS")) {
                selectedAddress = (AddressData) bnd.getSerializable("DELIVERY_ADDRESS");
            }

            if (selectedAddress != null && NetworkMonitor.isNetworkAvailable()) {
                StringBuilder summaryUrlBuffer = new StringBuilder();
                // The query string is appended straight after the base constant, so that constant
                // must end where parameters begin; for example, user 42, coupon SAVE10 and address
                // 7 give the base followed by userid=42&coupon=SAVE10&DeliveryAddressId=7&source=
                // and the source string.
                summaryUrlBuffer.append(NetworkConstants.PAYMENT_SUMMARY_WEB_URL)
                        .append("userid")
                        .append("=")
                        .append(PreferenceUtils.getCurrentId());

                if (!StringUtils.isNullOrEmpty(coupon))
                    summaryUrlBuffer.append("&").append("coupon").append("=").append(coupon);
                summaryUrlBuffer.append("&").append("DeliveryAddressId").append("=").append(selectedAddress.getId());
                summaryUrlBuffer.append("&").append("source=").append(NetworkConstants.sourceString);
                // Reset before loading so that a timeout during this load offers to try again.
                onPageLoadingComplete = false;
                showProgress(rootView);
                webView.loadUrl(summaryUrlBuffer.toString().trim());
            } else {
                FragmentMessageUtils.showNoNetworkMessage(rootView, this);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every option-menu item while this screen is shown.
        menu.clear();
    }

    /**
     * Its methods marked with JavascriptInterface can be called from page script as
     * Android.methodName once the bridge is attached in onPageStarted.
     */
    public class WebAppInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void continueShopping(String statusCode, String statusMessage) {
            LogUtils.LOGD("PAYMENT", "Continue Shoping Code : " + statusCode + " message : " + statusMessage);
            // The status code and message are only logged before returning to the home page.
            popBackStackToHomePage();
        }


        @JavascriptInterface
        public void gotocart(int statusCode, String statusMessage, String dropitem, String solditem) {
            LogUtils.LOGD("PAYMENT", "goto Cart StatusCode : " + statusCode + " statusMessage : " + statusMessage + " DropItems :  " + dropitem + " SoldItems : " + solditem);
            // Marks the order as placed, returns home, then opens the cart-drop screen; each empty
            // or null value is left out of the bundle.
            placeOrderFlag = true;
            LogUtils.LOGD(getFragmentName(), statusMessage);
            popBackStackToHomePage();
            Bundle bnd = new Bundle();
            if (!StringUtils.isNullOrEmpty(dropitem))
                bnd.putString("dropitem", dropitem);
            if (!StringUtils.isNullOrEmpty(solditem))
                bnd.putString("solditem", solditem);
            if (!StringUtils.isNullOrEmpty(statusMessage))
                bnd.putString("MESSAGE", statusMessage);
            pushFragment(FRAGMENTS.CART_ITEM_DROP, bnd);
        }

        @JavascriptInterface
        public String orderCompleted(String orderid, int amount, int deliverycharges, String gacodeitem) {
            LogUtils.LOGD("PAYMENT", "Order Complete orderId : " + orderid + " amount: " + amount + " Delivery Charge : " + deliverycharges + " gaCodeItem : " + gacodeitem);
            orderComplete = true;
            stopTimer();
            try {
                Gson gson = new Gson();
                List<GAOrderItem> gaCodeItems;
                Type listType = new TypeToken<List<GAOrderItem>>() {
                }.getType();
                // Any failure here, such as malformed JSON or a null list, is caught and logged,
                // so no purchase is measured.
                gaCodeItems = gson.fromJson(gacodeitem, listType);

                int sellingPrice = 0;
                ArrayList<Product> products = new ArrayList<>();
                for (GAOrderItem ga : gaCodeItems) {
                    products.add(ga.getProduct());
                    // The revenue is the sum of item selling prices, not the amount argument,
                    // which is only logged; for example, items priced 300 and 200 report 500, with
                    // deliverycharges as shipping and zero tax.
                    sellingPrice += ga.getSellingprice();
                }
                ProductAction prodAction = new ProductAction(ProductAction.ACTION_PURCHASE)
                        .setTransactionCouponCode(StringUtils.isNullOrEmpty(coupon) ? "No Coupon" : coupon)
                        .setTransactionAffiliation("ExampleStore")
                        .setTransactionId(orderid)
                        .setTransactionTax(0.0)
                        .setTransactionRevenue(sellingPrice)
                        .setTransactionShipping(deliverycharges);

                AnalyticsHelper.measurePurchase(products, prodAction, getFragmentName(), 1);
            } catch (Exception e) {
                LogUtils.LOGE("PAYMENT_COMPLETE_ERROR", e.getLocalizedMessage());
            }


            return "";
        }

        @JavascriptInterface
        public void placeOrder(int code, String message) {
            LogUtils.LOGD("PAYMENT", "PLace Order Code : " + code + " message : " + message);
            // Code 101 only shows the message, code 103 returns home and opens the cart-drop
            // screen without arguments, and every other code is taken as success and clears the
            // saved coupon, the cart count and the local cart.
            if (code == 101) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            } else if (code == 103) {
                placeOrderFlag = true;
                popBackStackToHomePage();
                pushFragment(FRAGMENTS.CART_ITEM_DROP);
            } else {
                placeOrderFlag = true;
                PreferenceUtils.setCartCoupon("");
                PreferenceUtils.setCartCount(0);
                PreferenceUtils.removeLocalCart();
            }
        }
    }

    public boolean isPlaceOrderFlag() {
        return placeOrderFlag;
    }

    void startTimeOutTimer() {
        // Cancels any earlier timer first so that only one timeout is pending; the new one fires
        // once after 60000 ms.
        stopTimer();
        myTimer = new Timer();
        TimeOutTask timeOutTask = new TimeOutTask();
        myTimer.schedule(timeOutTask, 60000);
    }

    void stopTimer() {
        if (myTimer != null) {
            // A cancelled Timer cannot schedule again, so the field is set to null and
            // startTimeOutTimer creates a new one.
            myTimer.cancel();
        }
        myTimer = null;
    }

    void showTimeOut(View view, boolean tryAgain) {
        view.findViewById(R.id.timeoutLay).setVisibility(View.VISIBLE);
        Button btn = (Button) view.findViewById(R.id.timeRetBtn);
        btn.setOnClickListener(this);
        // Only the button label depends on tryAgain; onClick checks onPageLoadingComplete again to
        // decide whether to reload or go home.
        if (tryAgain) {
            btn.setText(getString(R.string.tryAgain));
        } else {
            btn.setText(getString(R.string.goToHome));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.timeRetBtn:
                // If the page never finished, initComponent is run again on the current view,
                // which sets up the client again and requests the page once more.
                if (!onPageLoadingComplete) {
                    if (NetworkMonitor.isNetworkAvailable()) {
                        hideTimeOut(getView());
                        initComponent(getView());
                    } else {
                        FragmentMessageUtils.showNoNetworkMessage(getView(), this);
                    }
                } else {
                    popBackStackToHomePage();
                }
                break;

            // Retry button of the messages from FragmentMessageUtils, which receive this fragment
            // as their click listener.
            case R.id.notification_retry:
                if (NetworkMonitor.isNetworkAvailable()) {
                    FragmentMessageUtils.hideNotificationMessage(getView());
                    initComponent(getView());
                } else {
                    FragmentMessageUtils.showNoNetworkMessage(getView(), this);
                }
                break;

            case R.id.imgBack:
                popBackStackToHomePage();
                break;
        }
    }

    private void hideTimeOut(View view) {
        view.findViewById(R.id.timeoutLay).setVisibility(View.GONE);
    }

    class TimeOutTask extends TimerTask {

        @Override
        public void run() {

            // The task runs on the Timer's thread, so the view work is posted to the handler.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // The fragment may be detached or its view destroyed by the time the posted
                    // code runs, in which case nothing is done.
                    if (getActivity() != null && getView() != null) {
                        hideProgress(getView());
                        stopTimer();
                        if (!orderComplete) {
                            // A page that did finish is labelled with go home, while a page still
                            // loading is labelled with try again.
                            if (onPageLoadingComplete) {
                                showTimeOut(getView(), false);
                            } else {
                                showTimeOut(getView(), true);
                            }
                        }
                    }
                }
            });
        }
    }
}
