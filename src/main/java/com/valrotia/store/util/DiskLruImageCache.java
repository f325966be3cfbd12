/*
 * Stores and loads bitmaps in a disk LRU cache kept in a "ValroTia" directory, preferring external
 * cache storage. Each public call (put, getBitmap, containsKey) opens the cache with a 3 MB limit
 * and the app version number, does one read or write, then closes it in a finally block, so no
 * cache handle is held between calls. Bitmaps go into the single value slot, index 0, as
 * full-quality JPEG. getMD5HashCode turns arbitrary text into a 32-character lowercase hex string
 * that can serve as a key.
 */
package com.valrotia.store.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class DiskLruImageCache {
    /**
     * Shared by every write, so changing it changes the format of files written afterwards;
     * getBitmap decodes whatever format the stored bytes hold.
     */
    private static Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;

    /**
     * Returns the MD5 digest of the text's bytes, encoded with the platform default charset, as
     * lowercase hex. If anything throws, the partial string built so far is returned, which is
     * empty when the digest could not be created.
     */
    public static String getMD5HashCode(String data) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes());
            byte[] byteData = md.digest();
            for (int i = 0; i < byteData.length; i++) {
                // Adding 0x100 forces three hex digits, so dropping the first leaves a zero-padded
                // pair: byte 0x0a gives 10 + 256 = 266, then "10a", then "0a". Sixteen digest
                // bytes give 32 characters.
                sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
            }
        } catch (Exception ex) {
            return sb.toString();

        }
        return sb.toString();
    }

    /**
     * Writes the compressed bitmap to value slot 0 of the edit and reports whether compression
     * succeeded. The stream is closed even if compress throws, but committing or aborting the edit
     * is left to the caller.
     */
    private static boolean writeBitmapToFile(Bitmap bitmap, DiskLruCache.Editor editor)
            throws IOException {

        OutputStream out = null;
        try {
            out = new BufferedOutputStream(editor.newOutputStream(0), 8 * 1024);
            return bitmap.compress(mCompressFormat, 100, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Uses external cache storage when it is mounted or cannot be removed, otherwise the app's
     * internal cache directory, and appends the subdirectory name.
     */
    private static File getDiskCacheDir(Context context, String uniqueName) {

        final String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !DiskLruImageCacheUtils.isExternalStorageRemovable()) {
            cachePath = DiskLruImageCacheUtils.getExternalCacheDir(context).getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * -----------------------------DISK   CACHE----------------------------------------------------------------
     */

    public static void put(Context context, String key, Bitmap data) {
        DiskLruCache diskLruCache = null;
        DiskLruCache.Editor editor = null;
        try {
            File diskCacheDir = getDiskCacheDir(context, "ValroTia");
            // The app version number is passed to open, so an entry written under another version
            // is dropped when the journal is read. The cache has one value per entry and a cap of
            // 3 * 1024 * 1024 = 3,145,728 bytes, beyond which least recently used entries are
            // evicted.
            diskLruCache = DiskLruCache.open(diskCacheDir, DeviceInfoProvider.getAppVersionNumber(), 1, 3 * 1024 * 1024);
            if (diskLruCache == null) {
                return;
            }
            // edit returns null while another edit of the same key is in progress, and in that
            // case nothing is written.
            editor = diskLruCache.edit(key);
            if (editor == null) {
                return;
            }

            if (writeBitmapToFile(data, editor)) {
                diskLruCache.flush();
                editor.commit();
                LogUtils.LOGD("cache_test_DISK_", "image put on disk cache " + key);
            } else {
                // A failed compression is aborted so no partial file becomes visible; clearing
                // editor skips a second abort in finally.
                editor.abort();
                editor = null;
                LogUtils.LOGD("cache_test_DISK_", "ERROR on: image put on disk cache " + key);
            }
        } catch (Exception ex) {
            LogUtils.LOGD("cache_test_DISK_", "ERROR on: image put on disk cache " + key);
        } finally {
            try {
                if (diskLruCache != null) {
                    if (editor != null) {
                        // Covers an exception thrown after edit: the uncommitted edit is abandoned
                        // before the cache closes.
                        editor.abortUnlessCommitted();
                    }
                    diskLruCache.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the stored bitmap, or null when the key is absent, the cache cannot be opened,
     * decoding fails or anything throws.
     */
    public static Bitmap getBitmap(Context context, String key) {
        Bitmap bitmap = null;
        DiskLruCache diskLruCache = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            File diskCacheDir = getDiskCacheDir(context, "ValroTia");
            diskLruCache = DiskLruCache.open(diskCacheDir, DeviceInfoProvider.getAppVersionNumber(), 1, 3 * 1024 * 1024);
            if (diskLruCache == null) {
                return null;
            }
            snapshot = diskLruCache.get(key);
            if (snapshot == null) {
                return null;
            }

            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                BufferedInputStream buffIn = new BufferedInputStream(inputStream, 8 * 1024);
                // BitmapFactory detects the image format from the bytes and returns null for data
                // it cannot decode.
                bitmap = BitmapFactory.decodeStream(buffIn);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                if (diskLruCache != null) {
                    if (snapshot != null) {
                        // The snapshot holds open streams to the entry's files, so it is closed
                        // before the cache.
                        snapshot.close();
                    }
                    diskLruCache.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Reports presence by taking a snapshot, so an entry with no committed value counts as absent.
     * Any failure also reads as false.
     */
    public static boolean containsKey(Context context, String key) {
        boolean contained = false;
        DiskLruCache diskLruCache = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            File diskCacheDir = getDiskCacheDir(context, "ValroTia");
            diskLruCache = DiskLruCache.open(diskCacheDir, DeviceInfoProvider.getAppVersionNumber(), 1, 3 * 1024 * 1024);
            if (diskLruCache == null) {
                return false;
            }
            snapshot = diskLruCache.get(key);
            contained = snapshot != null;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            try {
                if (diskLruCache != null) {
                    if (snapshot != null) {
                        snapshot.close();
                    }
                    diskLruCache.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contained;
    }
}
