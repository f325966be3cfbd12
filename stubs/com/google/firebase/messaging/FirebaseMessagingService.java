// Plain stand-in for Firebase's FirebaseMessagingService (the push service can't be had here): a real Service
// that the app subclasses. The host delivers a message by calling onMessageReceived(new RemoteMessage(data))
// on the app's own service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public FirebaseMessagingService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
