// Stand-in for the Hawk 1.x key-value store (com.orhanobut:hawk), which no registry serves in this form.
// A small working replacement: each value is kept in SharedPreferences as Gson JSON together with its
// class (and, for a list, its element class), so get(...) returns an object of the stored class again.
package com.orhanobut.hawk;

import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Values are stored through the Storage set by HawkBuilder.build(), and any call before build()
 * throws IllegalStateException. put writes each value as a JSON entry holding its class name, an
 * element class name for collections, and the Gson tree of the value. get rebuilds the Java type
 * from those names before parsing, and the LocationAdapter handles Location values.
 */
public final class Hawk {

    private static final String TYPE = "type";
    private static final String ELEMENT_TYPE = "elementType";
    private static final String VALUE = "value";

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Location.class, new LocationAdapter())
            .create();

    private static Storage storage;

    private Hawk() {
    }

    public static HawkBuilder init(android.content.Context context) {
        return new HawkBuilder(context);
    }

    static void setStorage(Storage newStorage) {
        storage = newStorage;
    }

    /**
     * Storing null removes the key, so a later get returns the caller's default.
     */
    public static <T> boolean put(String key, T value) {
        if (value == null) {
            return remove(key);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty(TYPE, value.getClass().getName());
        if (value instanceof Collection) {
            for (Object element : (Collection<?>) value) {
                if (element != null) {
                    entry.addProperty(ELEMENT_TYPE, element.getClass().getName());
                    break;
                }
            }
        }
        entry.add(VALUE, GSON.toJsonTree(value));
        // The entry is saved as readable JSON text with no encryption, unlike Hawk 1.x, which
        // encrypts stored values unless NO_ENCRYPTION is chosen.
        return storage().put(key, entry.toString());
    }

    public static <T> T get(String key) {
        return get(key, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        String stored = storage().get(key);
        if (stored == null) {
            return defaultValue;
        }
        JsonObject entry = GSON.fromJson(stored, JsonObject.class);
        Type type = classNamed(entry.get(TYPE).getAsString());
        if (entry.has(ELEMENT_TYPE)) {
            type = TypeToken.getParameterized(type, classNamed(entry.get(ELEMENT_TYPE).getAsString())).getType();
        }
        return (T) GSON.fromJson(entry.get(VALUE), type);
    }

    public static boolean remove(String key) {
        return storage().remove(key);
    }

    private static Storage storage() {
        if (storage == null) {
            throw new IllegalStateException("Hawk.init(context)...build() has not been called");
        }
        return storage;
    }

    private static Class<?> classNamed(String name) {
        try {
            return Class.forName(name, false, Hawk.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Stored class no longer exists: " + name, e);
        }
    }

    /**
     * Location has no no-arg constructor and holds framework state, so only its provider,
     * coordinates and time are kept.
     */
    private static final class LocationAdapter implements JsonSerializer<Location>, JsonDeserializer<Location> {

        @Override
        public JsonElement serialize(Location src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject json = new JsonObject();
            json.addProperty("provider", src.getProvider());
            json.addProperty("latitude", src.getLatitude());
            json.addProperty("longitude", src.getLongitude());
            json.addProperty("time", src.getTime());
            return json;
        }

        @Override
        public Location deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject object = json.getAsJsonObject();
            JsonElement provider = object.get("provider");
            Location location = new Location(provider == null || provider.isJsonNull() ? null : provider.getAsString());
            location.setLatitude(object.get("latitude").getAsDouble());
            location.setLongitude(object.get("longitude").getAsDouble());
            location.setTime(object.get("time").getAsLong());
            return location;
        }
    }
}
