// Plain stand-in for Google Play services' ConnectionResult: the result code that GoogleApiAvailability gives.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
