/*
 * Downloads one image per intent from its "URL" extra, decodes it into a Bitmap and stores it in
 * DiskLruImageCache under a key that DiskLruImageCache.getMD5HashCode derives from that URL. It
 * then broadcasts com.valrotia.store.DISK_LRU_IMAGE_DOWNLOAD_COMPLETE with the URL and key. The
 * broadcast is sent from a finally block, so it goes out after a success and after a failure
 * inside the download, with the same extras either way. An intent with no extras or an empty URL
 * returns before that block and produces no broadcast.
 */
package com.valrotia.store.services;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.valrotia.store.util.DiskLruImageCache;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.StringUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DiskLruImageDownloadService extends IntentService
{
    public DiskLruImageDownloadService()
    {
        // IntentService uses this name for its worker thread, where intents are handled one at a
        // time.
        super("IMAGE_DOWNLOAD_COMPLETE");
    }

    public DiskLruImageDownloadService(String name)
    {
        super(name);
    }

    private void notifyComplete(String mKey, String mUrl)
    {
        Intent notifyIntent = new Intent("com.valrotia.store.DISK_LRU_IMAGE_DOWNLOAD_COMPLETE");
        notifyIntent.putExtra("URL", mUrl);
        notifyIntent.putExtra("KEY",mKey);
        sendBroadcast(notifyIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        String mRemotePath = null,mKey=null;
        Bitmap bitmap = null;

        Bundle bnd = intent.getExtras();
        if(bnd == null)
            return;

        mRemotePath = bnd.getString("URL",null);
        if (StringUtils.isNullOrEmpty(mRemotePath))
            return;

        mKey = DiskLruImageCache.getMD5HashCode(mRemotePath);

        try
        {
            URL url = new URL(mRemotePath);
            HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
            try {
            // A non-200 status is thrown here and caught below, so the completion broadcast still
            // goes out.
            if (httpCon.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("Failed to connect");
            }
            InputStream is =  httpCon.getInputStream();
            try {
             bitmap = BitmapFactory.decodeStream(is);

            if(bitmap!=null)
                DiskLruImageCache.put(getApplicationContext(),mKey,bitmap);

            } finally {
            is.close();
            }
            // The bitmap exists only to be handed to the cache, so it is recycled once put has
            // returned, which frees its pixel memory.
            if(bitmap!=null) {
                bitmap.recycle();
            }
            } finally {
                httpCon.disconnect();
            }
        }
        catch (Exception e)
        {
            LogUtils.LOGE("DiskLruImageDownloadService", e.getLocalizedMessage());
        }
        finally
        {
            notifyComplete(mKey, mRemotePath);
        }
    }

}
