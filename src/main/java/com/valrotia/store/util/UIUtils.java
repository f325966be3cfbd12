/*
 * Loads a drawable by resource id, picking the API that suits the running Android version.
 */
package com.valrotia.store.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class UIUtils {

    /**
     * Gets a drawable for an id from the given context
     */
    @SuppressWarnings("deprecation")
    @Nullable
    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int drawableId) {
        Drawable d;
        // From API 21 the Context.getDrawable method is used; older versions use the deprecated
        // Resources.getDrawable, which is why the deprecation warning is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            d = context.getDrawable(drawableId);
        } else {
            d = context.getResources().getDrawable(drawableId);
        }
        return d;
    }
}
