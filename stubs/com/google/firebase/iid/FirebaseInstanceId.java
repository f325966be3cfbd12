// Plain stand-in for Firebase's FirebaseInstanceId (the push service can't be had here): it hands out one fixed
// device token, as the push service does once this device is registered.
package com.google.firebase.iid;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return "stand-in-push-token";
    }
}
