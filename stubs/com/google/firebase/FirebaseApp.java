// Plain stand-in for Firebase's FirebaseApp (the push service can't be had here): initialising does nothing.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private FirebaseApp() {
    }

    public static void initializeApp(Context context) {
    }
}
