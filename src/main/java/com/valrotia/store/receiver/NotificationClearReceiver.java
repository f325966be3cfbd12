/*
 * Receives the delete broadcast that AppFirebaseMessagingService attaches to each notification and
 * only logs a debug line; no state changes.
 */
package com.valrotia.store.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrotia.store.util.LogUtils;

public class NotificationClearReceiver extends BroadcastReceiver {
    public NotificationClearReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.LOGD("NotificationClearReceiver", "in notif clear");
    }
}
