/*
 * Creates native express ad views and wraps them in a padded vertical LinearLayout. getAddLayout
 * chains the two and requests an ad. Callers that use getAddView and wrapWithLinearLayout directly
 * must call loadAd themselves.
 */
package com.valrotia.store.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class NativeAddUtils {

    /**
     * Full screen width and 100 dp high; no ad is requested here.
     */
    public static NativeExpressAdView getAddView(Context context){
        NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(context);
        mNativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 100));
        mNativeExpressAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        return mNativeExpressAdView;
    }

    public static ViewGroup wrapWithLinearLayout(Context context,NativeExpressAdView nativeExpressAdView){
        LinearLayout linearLayout = new LinearLayout(context);
        // Keeps focus from reaching the ad's children, so the ad does not take focus inside the
        // host layout.
        linearLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) context.getResources().getDimension(2131296481);
        linearLayout.setPadding(0, padding, 0, padding);
        linearLayout.addView(nativeExpressAdView);
        return linearLayout;
    }

    public static ViewGroup getAddLayout(Context context) {
        NativeExpressAdView mNativeExpressAdView = getAddView(context);
        // The ad is requested before wrapping; loading is asynchronous, so the layout is returned
        // before any ad arrives.
        mNativeExpressAdView.loadAd(new AdRequest.Builder().build());
        return wrapWithLinearLayout(context, mNativeExpressAdView);
    }
}
