/*
 * Static helpers that detect an emulator build, hash strings with MD5, derive a key from the app's
 * signing certificate, widen a view, check whether an intent resolves, rewrite URLs onto the
 * network base URL and URL-encode text. The helpers share no state, so they can be called in any
 * order.
 */
package com.valrotia.store.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.ValrotiaApplication;
import com.valrotia.store.network.NetworkConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class Utils {

    public static boolean isSimulator()
    {
        // Only these three product names count as an emulator, and the result is logged before it
        // is returned.
        boolean isSimulator = "google_sdk".equals(Build.PRODUCT) ||
                "vbox86p".equals(Build.PRODUCT) ||
                "sdk".equals(Build.PRODUCT) ;

        LogUtils.LOGD("Valrotia_Utils", "Build.PRODUCT= "+Build.PRODUCT+"  isSimulator= "+isSimulator);
        return isSimulator;
    }

    public static String md5(String src) {
        String result = "";
        try
        {
            MessageDigest dig = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on that encoding.
            dig.update(src.getBytes());

            byte[] dw = dig.digest();
            StringBuilder strBuilder = new StringBuilder();
            for (byte tempByte : dw ) {
                // Masking with 255 turns the signed byte into 0–255, and a single digit is padded,
                // e.g. -1 becomes "ff" and 10 becomes "0a", giving 32 hex characters.
                String str = Integer.toHexString(tempByte & 255);
                strBuilder.append(str.length() == 1 ? "0" + str : str);
            }

            return strBuilder.toString();
        }
        catch( NoSuchAlgorithmException e ) {
            e.printStackTrace();
        }
        // This is reached only when MD5 is unavailable, so the caller gets an empty string.
        return result;
    }

    /**
     * Returns the Base64 SHA digest of the app's first signing certificate,
     * or a fixed fallback key if it can't be read.
     */
    public static String getSecretKey() {
        try {
            PackageInfo info = ValrotiaApplication.mAppContext.getPackageManager().getPackageInfo(
                    "com.valrotia.store", PackageManager.GET_SIGNATURES);
            for (int index = 0; index < info.signatures.length; index++) {
                Signature signature = info.signatures[index];
                MessageDigest messagedigest = MessageDigest.getInstance("SHA");
                messagedigest.update(signature.toByteArray());
                // Returning inside the loop means only the first signature is hashed, and "SHA" is
                // SHA-1, so the result is 28 Base64 characters with no line breaks.
                return Base64.encodeToString(messagedigest.digest(), Base64.NO_WRAP);
            }
        } catch (Exception exception) {
        }
        return "YOUR_SECRET_KEY";
    }

    public static View setMaxWidth(View view) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams lpc = view.getLayoutParams();
        // This assumes the view already has layout params, and it returns the same view so calls
        // can be chained.
        lpc.width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(lpc);
        return view;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();

        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,

                PackageManager.MATCH_DEFAULT_ONLY);

        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, so the result is
        // true when at least one such activity exists.
        return list.size() > 0;
    }

    public static String convertToHandlerUrl(String url, int type) {
        // Every occurrence of either scheme is removed, not just a leading one.
        url = url.replace("http://", "");
        url = url.replace("https://", "");

        int index = url.indexOf("/");
        return NetworkConstants.HTTP_BASE_URL + type + "/" + url.substring(index + 1, (url.length()));

    }

    public static String getEncodedString(String params) {
        String retVal = params;
        try {
            retVal = URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return retVal;
    }

}
