/*
 * Reads display metrics through the application context to name the screen's density bucket, build
 * a height/width query string, and report the screen size in pixels. The first two methods query
 * the default display through WindowManager, and the size getters use the resources' display
 * metrics.
 */
package com.valrotia.store.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.valrotia.store.ValrotiaApplication;

public class ScreenMathUtils {

    /**
     * Returns the first bucket whose upper bound the density does not exceed, so 1.5 gives "hdpi"
     * and 2.625 gives "xxhdpi". Any density above 4.0 falls through to "mdpi".
     */
    public static String getScreenDpiString() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) ValrotiaApplication.getAppContext()
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // 0.75,1,1.5,2,3,4
        float d = metrics.density;
        if (d <= 0.75f)
            return "ldpi";
        else if (d <= 1.0f)
            return "mdpi";
        else if (d <= 1.5f)
            return "hdpi";
        else if (d <= 2.0f)
            return "xhdpi";
        else if (d <= 3.0f)
            return "xxhdpi";
        else if (d <= 4.0f)
            return "xxxhdpi";
        return "mdpi";
    }

    /**
     * The width is 75% of the longer screen side in pixels, and the height is 240 dp converted to
     * pixels. On a 1080x1920 screen at density 3 this returns "h=720&w=1440".
     */
    public static String getWidthHeightNotification() {
        Context CONTEXT = ValrotiaApplication.getAppContext();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) CONTEXT
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        float heightDimen = 240;

        // Taking the longer side makes the width the same in portrait and landscape.
        float widthDimen = (float) (0.75 * Math.max(metrics.widthPixels, metrics.heightPixels));
        int reqW = (int) widthDimen;
        int reqH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDimen,
                metrics);

        return "h=" + reqH + "&w=" + reqW;

    }

    /**
     * These metrics follow the current orientation, so height and width swap when the device
     * rotates.
     */
    public static int getScreenHeight() {
        return ValrotiaApplication.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return ValrotiaApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }
}
