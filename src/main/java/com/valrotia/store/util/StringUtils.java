package com.valrotia.store.util;

import android.util.Patterns;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class StringUtils {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Parses a JSON array into a list, e.g. getList(CategoryItemModel[].class, json). A null or
     * empty json gives an empty list.
     */
    public static <T> List<T> getList(Class<T[]> arrayClass, String json) {
        T[] array = isNullOrEmpty(json) ? null : new Gson().fromJson(json, arrayClass);
        return array == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(array));
    }

    /**
     * Upper-cases the first letter of every word and lower-cases the rest, keeping every other
     * character, so the result has the same length: "GREEN leaf " gives "Green Leaf ".
     */
    public static String toCamelCase(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(value.length());
        boolean wordStart = true;
        for (char c : value.toCharArray()) {
            if (Character.isWhitespace(c)) {
                wordStart = true;
                builder.append(c);
            } else {
                builder.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
                wordStart = false;
            }
        }
        return builder.toString();
    }

    /**
     * Removes suffix from the end of s when s ends with it: trim("http://a/b/browser", "/browser")
     * gives "http://a/b".
     */
    public static String trim(String s, String suffix) {
        if (s != null && suffix != null && s.endsWith(suffix)) {
            return s.substring(0, s.length() - suffix.length());
        }
        return s;
    }

    public static boolean isValidEmail(String email) {
        return !isNullOrEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
