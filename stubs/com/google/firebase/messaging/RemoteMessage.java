// Plain stand-in for Firebase's RemoteMessage (the push service can't be had here): a data message, built by
// the host from its key/value data map.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }
}
