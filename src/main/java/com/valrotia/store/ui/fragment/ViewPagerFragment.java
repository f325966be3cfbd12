package com.valrotia.store.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.valrotia.store.R;
import com.valrotia.store.services.DiskLruImageDownloadService;
import com.valrotia.store.services.ImageDownloadService;
import com.valrotia.store.ui.activity.ImageGalleryActivity;
import com.valrotia.store.ui.model.EventBus.ImageSelectEvent;
import com.valrotia.store.util.DiskLruImageCache;
import com.valrotia.store.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileOutputStream;

/**
 * One full-size page of the image gallery. Arguments: "INDEX" (page position) and "URL" (the image
 * address). The image comes through the gallery's disk cache (DiskLruImageDownloadService fills it);
 * the loaded bitmap is what share uses, and save downloads the image with ImageDownloadService.
 */
public class ViewPagerFragment extends Fragment {

    private static final String TAG = "ViewPagerFragment";

    private ImageView imageView;
    private View.OnClickListener onImageClickListener;
    private Bitmap bitmap;
    private int index;
    private String url;

    /**
     * Hears both download services; only the answers for this page's URL count.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (url == null || !url.equals(intent.getStringExtra("URL"))) {
                return;
            }
            if ("com.valrotia.store.DISK_LRU_IMAGE_DOWNLOAD_COMPLETE".equals(intent.getAction())) {
                showCachedImage(intent.getStringExtra("KEY"));
                return;
            }
            String path = intent.getStringExtra("FULL_PATH") != null ? Uri.parse(intent.getStringExtra("FULL_PATH")).getPath() : null;
            if (path != null) {
                MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, new String[]{"image/jpeg"}, null);
                Toast.makeText(context, context.getString(R.string.ui_image_saved, path), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.ui_image_save_failed, Toast.LENGTH_SHORT).show();
            }
        }
    };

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
        imageView.setImageResource(R.drawable.image_loader_utils_013f);
        imageView.setOnClickListener(onImageClickListener);
        IntentFilter filter = new IntentFilter("com.valrotia.store.DISK_LRU_IMAGE_DOWNLOAD_COMPLETE");
        filter.addAction("com.valrotia.store.IMAGE_DOWNLOAD_COMPLETE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(downloadReceiver, filter);
        }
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
        getActivity().unregisterReceiver(downloadReceiver);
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

    /**
     * Shows the image from the gallery's disk cache, or has DiskLruImageDownloadService fetch it
     * into the cache; the placeholder stays until it arrives.
     */
    private void loadImage() {
        if (imageView == null || url == null || !(getActivity() instanceof ImageGalleryActivity)) {
            return;
        }
        String key = DiskLruImageCache.getMD5HashCode(url);
        if (((ImageGalleryActivity) getActivity()).containCacheImage(key)) {
            showCachedImage(key);
        } else {
            getActivity().startService(new Intent(getActivity(), DiskLruImageDownloadService.class).putExtra("URL", url));
        }
    }

    private void showCachedImage(String key) {
        if (imageView != null && getActivity() instanceof ImageGalleryActivity) {
            Bitmap cached = ((ImageGalleryActivity) getActivity()).getCacheBitmap(key);
            if (cached != null) {
                bitmap = cached;
                imageView.setImageBitmap(cached);
            }
        }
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
     * Has ImageDownloadService save this page's image under ValroTia/Download on external storage;
     * its broadcast adds the file to the gallery and tells the user. The caller holds the storage
     * permission.
     */
    public void saveImageOnSDCard() {
        Context context = getActivity();
        if (context == null || url == null) {
            return;
        }
        String fileName = Uri.parse(url).getLastPathSegment();
        fileName = "img_" + (fileName != null ? fileName.replaceAll("[^A-Za-z0-9._-]", "_") : index) + ".jpg";
        context.startService(new Intent(context, ImageDownloadService.class).putExtra("URL", url).putExtra("FILE_NAME", fileName));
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
            // Another app may read a file only through a content link (file links stop the share
            // from Android 7 on).
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.valrotia.store.fileprovider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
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
