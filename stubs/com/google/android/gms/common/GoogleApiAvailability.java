// Plain stand-in for Google Play services' GoogleApiAvailability: the app's only use of Play services is this
// check, and the stand-ins in stubs/ need nothing installed, so the answer is always SUCCESS.
package com.google.android.gms.common;

import android.content.Context;

public final class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
