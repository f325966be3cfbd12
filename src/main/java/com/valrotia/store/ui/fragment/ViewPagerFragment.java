package com.valrotia.store.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.valrotia.store.R;
import com.valrotia.store.ui.model.EventBus.ImageSelectEvent;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileOutputStream;

/**
 * One full-size page of the image gallery. Arguments: "INDEX" (page position) and "URL" (the image
 * address). The loaded bitmap is what share and save use.
 */
public class ViewPagerFragment extends Fragment {

    private static final String TAG = "ViewPagerFragment";

    private ImageView imageView;
    private View.OnClickListener onImageClickListener;
    private Bitmap bitmap;
    private int index;
    private String url;

    /**
     * The listener is not kept when the fragment is recreated from saved state.
     */
    public void setOnImageClickListener(View.OnClickListener listener) {
        onImageClickListener = listener;
        if (imageView != null) {
            imageView.setOnClickListener(listener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            index = getArguments().getInt("INDEX");
            url = getArguments().getString("URL");
        }
        imageView = new ImageView(getActivity());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(onImageClickListener);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return imageView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadImage();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        imageView = null;
        super.onDestroyView();
    }

    /**
     * The gallery announces the page shown; a page whose image has not arrived yet tries again.
     */
    @Subscribe
    public void onEvent(ImageSelectEvent event) {
        if (event.message instanceof Integer && (int) event.message == index && bitmap == null) {
            loadImage();
        }
    }

    private void loadImage() {
        if (imageView == null || url == null) {
            return;
        }
        ImageLoaderUtils.loadImage(url, imageView, new ImageLoaderUtils.OnImageLoadListener() {
            @Override
            public void onLoadingFailed(String imageUri, ImageView view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage) {
                bitmap = loadedImage;
                view.setImageBitmap(loadedImage);
            }
        }, ImageLoaderUtils.DisplayOption.PRODUCT);
    }

    /**
     * Shares this page's image with the product name and link.
     */
    public void shareImage(String name, String url) {
        if (getActivity() != null) {
            shareImage(getActivity(), name, url, bitmap);
        }
    }

    /**
     * Saves this page's image under ValroTia/Download on external storage and adds it to the
     * gallery. The caller holds the storage permission.
     */
    public void saveImageOnSDCard() {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        if (bitmap == null) {
            Toast.makeText(context, R.string.ui_image_not_loaded, Toast.LENGTH_SHORT).show();
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), "ValroTia/Download");
        String fileName = (url != null ? Uri.parse(url).getLastPathSegment() : null);
        fileName = "img_" + (fileName != null ? fileName.replaceAll("[^A-Za-z0-9._-]", "_") : index) + ".jpg";
        File file = writeBitmap(bitmap, folder, fileName);
        if (file != null) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            Toast.makeText(context, context.getString(R.string.ui_image_saved, file.getAbsolutePath()), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.ui_image_save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends name and url as text and, when a bitmap is given, the image as a JPEG file from the
     * app's cache through the share chooser.
     */
    public static void shareImage(FragmentActivity activity, String name, String url, Bitmap bitmap) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        String text = (name != null ? name : "") + (url != null ? "\n" + url : "");
        intent.putExtra(Intent.EXTRA_SUBJECT, name);
        intent.putExtra(Intent.EXTRA_TEXT, text.trim());
        File file = null;
        if (bitmap != null) {
            File folder = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
            file = writeBitmap(bitmap, new File(folder, "share"), "share_image.jpg");
        }
        if (file != null) {
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        } else {
            intent.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.ui_share_with)));
    }

    /**
     * Returns the written file, or null when it could not be written.
     */
    private static File writeBitmap(Bitmap bitmap, File folder, String fileName) {
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file;
        } catch (Exception e) {
            LogUtils.LOGE(TAG, "can't write image " + e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
