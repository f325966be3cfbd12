// Plain stand-in for Google Mobile Ads' AdRequest (ad service, not rebuilt here): a request that nothing serves.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
