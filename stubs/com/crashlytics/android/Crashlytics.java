// Plain stand-in for the Crashlytics crash reporting kit (a service that can't be had here): there is no
// report server, so log lines go to the device log only.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
