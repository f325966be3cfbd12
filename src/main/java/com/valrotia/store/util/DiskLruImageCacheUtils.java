/*
 * Supplies storage-location helpers for the disk image cache, branching on the API level so older
 * platforms get a fixed answer or a hand-built path.
 */
package com.valrotia.store.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class DiskLruImageCacheUtils {

    public static boolean isExternalStorageRemovable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return Environment.isExternalStorageRemovable();
        }
        // Below Gingerbread the platform cannot be asked, so storage is treated as removable.
        return true;
    }

    public static File getExternalCacheDir(Context context) {
        if (hasExternalCacheDir()) {
            return context.getExternalCacheDir();
        }

        // On older platforms the path is built under the external storage root, as root +
        // "/Android/data/" + package + "/cache/".
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }

    public static boolean hasExternalCacheDir() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

}
