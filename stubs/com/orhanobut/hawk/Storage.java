// Stand-in for Hawk 1.x's storage type (com.orhanobut:hawk): the SharedPreferences file that the Hawk
// replacement in this folder keeps its JSON entries in, so they survive an app restart.
package com.orhanobut.hawk;

import android.content.SharedPreferences;

public final class Storage {

    private final SharedPreferences preferences;

    Storage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    boolean put(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    String get(String key) {
        return preferences.getString(key, null);
    }

    boolean remove(String key) {
        return preferences.edit().remove(key).commit();
    }
}
