// Plain stand-in for Google Mobile Ads' AdSize (ad service, not rebuilt here).
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * As a width: as wide as the ad's parent.
     */
    public static final int FULL_WIDTH = -1;

    public AdSize(int width, int height) {
    }
}
