/*
 * A static wrapper around one shared Google Analytics Tracker. It sends screen views and enhanced
 * e-commerce hits: impressions, product clicks, checkout and purchase. prepareAnalytics must run
 * first with the application context; it stores the context and builds the tracker from the XML
 * profile. Each measure method builds a HitBuilders hit, puts the screen name with an "e-commerce"
 * suffix on the tracker when one is given, sends the hit through getDefaultTracker, and logs it.
 * Most entry points are synchronized on the class because the tracker and context are shared
 * static state.
 */
package com.valrotia.store.util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.valrotia.store.R;
import com.valrotia.store.ui.model.Ecommerce;
import com.valrotia.store.ui.model.FRAGMENTS;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsHelper {
    private static final String TAG = LogUtils.makeLogTag(AnalyticsHelper.class);
    /**
     * Created at most once while it is non-null, then shared by every sending method.
     */
    private static Tracker tracker;

    /**
     * Stays null until prepareAnalytics runs; isInitialized needs both this and the tracker.
     */
    private static Context sAppContext = null;

    /**
     * When analytics is not initialized the hit is dropped, and unlike getDefaultTracker this
     * method makes no attempt to initialize.
     */
    public static void sendScreenView(String screenName) {
        if (isInitialized()) {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.AppViewBuilder().build());
            LogUtils.LOGD(TAG, "Screen View recorded: " + screenName);
        }
    }

    /**
     * If the tracker is missing, this retries initialization with the stored context. It can still
     * return null, so every caller checks the result before sending.
     */
    public static synchronized Tracker getDefaultTracker() {
        if (!isInitialized()) {
            initializeAnalyticsTracker(sAppContext);
            if (tracker != null)
                tracker.set("&cu", "USD");
        }
        return tracker;
    }

    public static void prepareAnalytics(Context applicationContext) {
        sAppContext = applicationContext;
        initializeAnalyticsTracker(sAppContext);
    }

    /**
     * A new tracker is built only when none exists, but the advertising-id, exception-reporting
     * and currency settings are applied again on every call.
     */
    private static synchronized void initializeAnalyticsTracker(Context applicationContext) {
        sAppContext = applicationContext;
        int useProfile = R.xml.vc_tracker;
        if (tracker == null) {
            try {
                tracker = GoogleAnalytics.getInstance(applicationContext).newTracker(useProfile);
            } catch (Exception e) {
                // If building the tracker fails, the app is opted out of Google Analytics so no
                // hits are sent.
                setAnalyticsEnabled(false);
            }
        }
        if (tracker != null) {
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableExceptionReporting(true);
            tracker.set("&cu", "USD");
        }
    }

    private static boolean isInitialized() {
        return sAppContext != null && tracker != null;
    }

    private static void setAnalyticsEnabled(boolean isAnalyticsEnabled) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(sAppContext);
        if (analytics != null) {
            analytics.setAppOptOut(!isAnalyticsEnabled);
            LogUtils.LOGD(TAG, "Analytics enabled: " + isAnalyticsEnabled);
        }
    }

    /**
     * The screen name is joined without a separator, so "HOME" is sent as "HOMEe-commerce". The
     * name is set on the shared tracker and stays there for later hits.
     */
    public static synchronized void measureImpression(Product product, String impressionList, String screenName, int position){
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder().addImpression(product, impressionList);
        product.setPosition(position);
        if (getDefaultTracker() != null && builder != null) {
            if (!StringUtils.isNullOrEmpty(screenName))
                getDefaultTracker().setScreenName(screenName + "e-commerce");
            getDefaultTracker().send(builder.build());
            LogUtils.LOGD("GOOGLE_ANALYTICS", "Impression: " + impressionList + " of " + product);
        }
    }


    /**
     * Every product in the list gets the same position. An empty list still sends a screen view
     * that carries no impressions.
     */
    public static synchronized void measureImpression(List<Product> impressions, String actionName, String screenName, int position){
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
        for(Product impression:impressions) {
            impression.setPosition(position);
            builder.addImpression(impression, actionName);
        }
        if (getDefaultTracker() != null) {
            if (!StringUtils.isNullOrEmpty(screenName))
                getDefaultTracker().setScreenName(screenName + "e-commerce");
            getDefaultTracker().send(builder.build());
            LogUtils.LOGD("GOOGLE_ANALYTICS", actionName + " from " + screenName + " : count : " + impressions.size());
        }
    }

    /**
     * A null model or a model without a product sends nothing. Otherwise this records a click from
     * the "Home Page" list under the screen name "HOMEe-commerce".
     */
    public static void sendHomeClickGAData(Ecommerce model) {
        if (model != null) {
            Product product = model.getProduct();
            if (product != null) {
                ProductAction action = new ProductAction(ProductAction.ACTION_CLICK);
                action.setProductActionList("Home Page");
                measureAction(product, action, FRAGMENTS.HOME.name());
            }
        }
    }

    /**
     * Works like sendHomeClickGAData but uses the "Notification Promo" list and the NOTIFICATION
     * screen name.
     */
    public static void sendNotificationClickGAData(Ecommerce model) {
        if (model != null) {
            Product product = model.getProduct();
            if (product != null) {
                ProductAction action = new ProductAction(ProductAction.ACTION_CLICK);
                action.setProductActionList("Notification Promo");
                measureAction(product, action, FRAGMENTS.NOTIFICATION.name());
            }
        }
    }

    /**
     * Sends a single event hit that carries one product and the action supplied by the caller.
     */
    public static synchronized void measureAction(Product product, ProductAction productAction, String screenName){

        HitBuilders.EventBuilder productClickBuilder = new HitBuilders.EventBuilder().addProduct(product).setProductAction(productAction);
        if (getDefaultTracker() != null && productClickBuilder != null) {
            if (!StringUtils.isNullOrEmpty(screenName))
                getDefaultTracker().setScreenName(screenName + "e-commerce");
            getDefaultTracker().send(productClickBuilder.build());
            LogUtils.LOGD("GOOGLE_ANALYTICS", productAction.toString() + " " + product.toString());
        }
    }

    /**
     * A null or empty list sends nothing. Otherwise every product is given the same position, and
     * the hit is always recorded as checkout step 1.
     */
    public static synchronized void measureCheckout(ArrayList<Product> products, String screenName, int position) {
        if (!StringUtils.isNullOrEmpty(products)){
            HitBuilders.EventBuilder productActionBuilder = new HitBuilders.EventBuilder();
            for (Product prod:products) {
                prod.setPosition(position);
                productActionBuilder.addProduct(prod);
            }
            ProductAction actionCheckoutStep = new ProductAction(ProductAction.ACTION_CHECKOUT).setCheckoutStep(1);
            productActionBuilder.setProductAction(actionCheckoutStep);

            if (getDefaultTracker() != null) {
                if (!StringUtils.isNullOrEmpty(screenName))
                    getDefaultTracker().setScreenName(screenName + "e-commerce");
                getDefaultTracker().send(productActionBuilder.build());
                LogUtils.LOGD("GOOGLE_ANALYTICS", "ACTION_CHECKOUT item count: " + products.size());
            }
        }
    }

    /**
     * Works like measureCheckout, but the caller supplies the product action, for example a
     * purchase action with its transaction details.
     */
    public static synchronized void measurePurchase(ArrayList<Product> products, ProductAction action, String screenName, int position) {
        if (!StringUtils.isNullOrEmpty(products)) {
            HitBuilders.EventBuilder productActionBuilder = new HitBuilders.EventBuilder();
            for (Product product : products) {
                product.setPosition(position);
                productActionBuilder.addProduct(product);
            }

            productActionBuilder.setProductAction(action);

            if (getDefaultTracker() != null) {
                if (!StringUtils.isNullOrEmpty(screenName))
                    getDefaultTracker().setScreenName(screenName + "e-commerce");
                getDefaultTracker().send(productActionBuilder.build());
                LogUtils.LOGD("GOOGLE_ANALYTICS", action.toString() + "Purchase Count: " + products.size());
            }
        }
    }

}
