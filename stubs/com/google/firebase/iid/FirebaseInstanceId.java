// Plain stand-in for Firebase's FirebaseInstanceId: with no push service here, there is never a device token.
package com.google.firebase.iid;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Always null: no push service registers this device.
     */
    public String getToken() {
        return null;
    }
}
