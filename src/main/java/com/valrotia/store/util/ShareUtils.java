package com.valrotia.store.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares curated lists and businesses through the system share sheet.
 */
public class ShareUtils {

    public static String getShareBusinessText(String name, String url) {
        return "Check out " + name + " on Valrotia " + url;
    }

    private static String getShareCuratedListText(String name, String url) {
        return "Check out the list " + name + " on Valrotia " + url;
    }

    /**
     * imageUri, when given, is attached to the text as an image.
     */
    public static void shareCuratedList(Context context, String name, String url, Uri imageUri) {
        share(context, getShareCuratedListText(name, url), imageUri);
    }

    public static void shareBusiness(Context context, String name, String url, Uri imageUri) {
        share(context, getShareBusinessText(name, url), imageUri);
    }

    private static void share(Context context, String text, Uri imageUri) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        if (imageUri != null) {
            sendIntent.setType("image/*");
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            sendIntent.setType("text/plain");
        }
        Intent chooser = Intent.createChooser(sendIntent, "Share with");
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
