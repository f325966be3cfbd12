package com.valrotia.store.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.valrotia.store.ValrotiaApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prepares photos for upload: a file for the camera to write to, the file behind a picked
 * image, and an upright, size-limited JPEG copy of a photo.
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";
    /**
     * The longest side of a prepared photo, in pixels.
     */
    private static final int MAX_SIZE = 1600;

    /**
     * A new, empty .jpg file in the app's pictures folder (its cache folder when there is no
     * external storage), for the camera to write to.
     */
    public static String scaledImagePath() {
        return newImageFile(ValrotiaApplication.getAppContext()).getAbsolutePath();
    }

    private static File picturesDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "pictures");
        }
        dir.mkdirs();
        return dir;
    }

    private static File newImageFile(Context context) {
        try {
            return File.createTempFile("IMG_", ".jpg", picturesDir(context));
        } catch (java.io.IOException e) {
            return new File(picturesDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        }
    }

    /**
     * Turns the photo at path upright by its EXIF orientation and scales it down to MAX_SIZE.
     * A photo in the app's own pictures folder (a camera shot) is rewritten in place; any other
     * is written to a new file there, so a gallery original is never changed. Returns the path of
     * the result, or path itself when the photo cannot be read.
     */
    public static String correctRotation(Context context, String path) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return path;
            }
            // Decodes at the largest power-of-two reduction that keeps the longest side at least
            // MAX_SIZE; the exact scale is applied below.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            while (longest / (options.inSampleSize * 2) >= MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return path;
            }

            Matrix matrix = new Matrix();
            float scale = Math.min(1f, (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            matrix.postScale(scale, scale);
            matrix.postRotate(rotationOf(path));
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            File source = new File(path);
            File dir = picturesDir(context);
            File target = dir.equals(source.getParentFile()) ? source : newImageFile(context);
            OutputStream out = new FileOutputStream(target);
            try {
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "can't correct rotation " + e.toString());
            return path;
        }
    }

    private static int rotationOf(String path) throws java.io.IOException {
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The file path of the image picked in data: the file itself for a file Uri, the media
     * store's _data path when it has one, else a copy of the content in the app's pictures
     * folder. Null when nothing can be read.
     */
    public static String getImagePath(Context context, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = column < 0 ? null : cursor.getString(column);
                if (!StringUtils.isNullOrEmpty(path) && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            LogUtils.LOGD(TAG, "no _data column for " + uri + " " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return copyToFile(context, uri);
    }

    private static String copyToFile(Context context, Uri uri) {
        File target = newImageFile(context);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
                out.close();
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "can't read picked image " + e.toString());
            target.delete();
            return null;
        }
    }
}
