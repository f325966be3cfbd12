// Stand-in for the Hawk 1.x builder (com.orhanobut:hawk): Hawk.init(context)...build() chooses the
// SharedPreferences storage that the Hawk replacement in this folder writes to.
package com.orhanobut.hawk;

import android.content.Context;

public final class HawkBuilder {

    /**
     * Values are stored as plain JSON; no other method exists here.
     */
    public enum EncryptionMethod {
        NO_ENCRYPTION
    }

    private static final String PREFERENCES_NAME = "Hawk";

    private final Context context;
    private Storage storage;

    HawkBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Storage newSharedPrefStorage(Context context) {
        return new Storage(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod encryptionMethod) {
        return this;
    }

    public HawkBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    /**
     * The replacement writes no log, so every level behaves as NONE.
     */
    public HawkBuilder setLogLevel(LogLevel logLevel) {
        return this;
    }

    public void build() {
        Hawk.setStorage(storage != null ? storage : newSharedPrefStorage(context));
    }
}
