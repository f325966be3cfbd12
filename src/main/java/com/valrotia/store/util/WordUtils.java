package com.valrotia.store.util;

public class WordUtils {

    /**
     * Upper-cases the first letter of every space-separated word and leaves the rest as it is:
     * "price range" gives "Price Range".
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        char[] chars = text.toCharArray();
        boolean wordStart = true;
        for (int i = 0; i < chars.length; i++) {
            if (Character.isWhitespace(chars[i])) {
                wordStart = true;
            } else if (wordStart) {
                chars[i] = Character.toTitleCase(chars[i]);
                wordStart = false;
            }
        }
        return new String(chars);
    }
}
