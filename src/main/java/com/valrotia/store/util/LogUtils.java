/*
 * Builds prefixed log tags that fit Android's 23-character tag limit and wraps android.util.Log,
 * skipping null or empty messages. Debug output also requires the tag to be loggable at DEBUG, and
 * errors are copied to the Crashlytics log.
 */
package com.valrotia.store.util;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

public class LogUtils {

    private static final int LOG_PREFIX_LENGTH = "valrotia_store".length();

    /**
     * After the 14-character prefix, a name longer than 9 characters is cut to 8, so
     * "ImageLoaderUtils" becomes "valrotia_storeImageLoa" at 22 characters; a 9-character name
     * gives exactly 23.
     */
    public static String makeLogTag(String str) {
        if (str.length() > 23 - LOG_PREFIX_LENGTH) {
            return "valrotia_store" + str.substring(0, 23 - LOG_PREFIX_LENGTH - 1);
        }

        return "valrotia_store" + str;
    }

    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }

    public static void LOGD(final String tag, final String message) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            if (!StringUtils.isNullOrEmpty(message))
                Log.d(tag, message);
        }
    }

    public static void LOGV(final String tag, final String message) {
    }

    public static void LOGI(final String tag, final String message) {
        if (!StringUtils.isNullOrEmpty(message))
            Log.i(tag, message);
    }

    public static void LOGE(final String tag, final String message) {
        if (!StringUtils.isNullOrEmpty(message)) {
            Log.e(tag, message);
            Crashlytics.log(Log.ERROR, tag, message);
        }
    }

    public static void printStackTrace(Throwable e) {
        e.printStackTrace();
    }

}
