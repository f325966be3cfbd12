// Plain stand-in for Google Mobile Ads' NativeExpressAdView (ad service, not rebuilt here): an empty view that
// takes no room; no ad server exists here, so loadAd never fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
