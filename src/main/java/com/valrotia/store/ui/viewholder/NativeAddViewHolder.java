/*
 * Holds a list row that shows a native ad, with the ad view passed in separately from the row
 * view.
 */
package com.valrotia.store.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class NativeAddViewHolder extends RecyclerView.ViewHolder {

    private final NativeExpressAdView adView;

    public NativeAddViewHolder(View view, NativeExpressAdView adView) {
        super(view);
        this.adView = adView;
    }

    public void refreshAdd() {
        // Each call builds a fresh request with no targeting and asks the ad view to load a new
        // ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

}
