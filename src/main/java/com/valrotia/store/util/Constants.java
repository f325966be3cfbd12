/*
 * String helpers that build a CDN URL for notification images and pull a SKU id, a business id or
 * a tag out of URL text. It also holds a mutable global flag, isAddShown.
 */
package com.valrotia.store.util;

import com.valrotia.store.network.NetworkConstants;

public class Constants {
    public static String getNotificationUrl(String imageName) {
        String url = NetworkConstants.CDN_NOTIFICATION_URL + imageName + "?auto=format&fit=fit&q=100&";
        return url;
    }
    public static boolean isAddShown=true;

    /**
     * Takes the last path segment, removes every "sku" in it, then cuts at the first "?". For
     * example, "a/b/sku123?x=1" gives "123". Text with no "/" gives null.
     */
    public static String getSkuId(String URL) {
        String[] splitString = URL.split("/");
        String requiredString = null;
        if (splitString.length >= 2) {
            requiredString = splitString[splitString.length - 1].replace("sku", "");
            if (requiredString.contains("?")) {
                int startPos = requiredString.indexOf("?");
                requiredString = requiredString.substring(0, startPos);
            }
        }
        return requiredString;
    }

    /**
     * The query is cut off first, then everything after the first "_b" is returned, so
     * "shop_b42?x=1" gives "42". If there is no "_b", indexOf returns -1 and the result starts at
     * index 1.
     */
    public static String getBusinessId(String busId) {
        String requiredString = busId;
        if (busId.contains("?")) {
            int startPos = busId.indexOf("?");
            busId = busId.substring(0, startPos);
        }
        int startPos = busId.indexOf("_b") + "_b".length();
        requiredString = busId.substring(startPos, busId.length());
        return requiredString;
    }

    /**
     * Returns the second-to-last path segment, so "x/shoes/sku12" gives "shoes". Text with no "/"
     * gives null.
     */
    public static String getTag(String URL) {
        String[] splitString = URL.split("/");
        String requiredString = null;
        if (splitString.length >= 2) {
            requiredString = splitString[splitString.length - 2];
        }
        return requiredString;
    }
}
