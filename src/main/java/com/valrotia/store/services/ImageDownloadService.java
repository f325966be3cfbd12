/*
 * Handles one intent at a time on the IntentService worker thread: it opens the URL, copies the
 * response body in 1 KB chunks into a file under external storage, and then broadcasts
 * com.valrotia.store.IMAGE_DOWNLOAD_COMPLETE. The connection and both streams are held in fields
 * so that cleanup(), called from the finally block, can close whatever was opened before an
 * exception. cleanup() runs before the broadcast, so the file is already closed when receivers
 * hear of it.
 */
package com.valrotia.store.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Streams the "URL" extra into ValroTia/Download/<FILE_NAME> on external storage and broadcasts
 * the file URI, or a null FULL_PATH on failure.
 */
public class ImageDownloadService extends IntentService
{
    private HttpURLConnection httpCon;
    private InputStream is;
    private FileOutputStream fos;

    public ImageDownloadService()
    {
        super("IMAGE_DOWNLOAD_COMPLETE");
        httpCon = null;
        is = null;
        fos = null;
    }

    public ImageDownloadService(String name)
    {
        super(name);
        httpCon = null;
        is = null;
        fos = null;
    }

    private void notifyComplete(String mUrl, Uri pathUri)
    {
        Intent notifyIntent = new Intent("com.valrotia.store.IMAGE_DOWNLOAD_COMPLETE");
        notifyIntent.putExtra("URL", mUrl);
        notifyIntent.putExtra("FULL_PATH", pathUri != null ? pathUri.toString() : null);
        sendBroadcast(notifyIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        String mUrl = null,fileName;
        Uri pathUri = null;

        mUrl = intent.getExtras().getString("URL");
        fileName = intent.getExtras().getString("FILE_NAME");

        // A missing URL or file name returns before the try block, so no broadcast is sent for
        // that intent.
        if (StringUtils.isNullOrEmpty(mUrl) || StringUtils.isNullOrEmpty(fileName))
            return;

        try
        {
            URL url = new URL(mUrl);
            httpCon =(HttpURLConnection) url.openConnection();
            is = httpCon.getInputStream();
            File folder = new File(Environment.getExternalStorageDirectory(), "ValroTia/Download");
            if (!folder.exists())
                folder.mkdirs();
            File file = new File(folder,fileName );
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which ends the loop, and each write copies
            // only the len bytes actually read.
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }

            // This is set only after every byte has been written, so a partial download never
            // reports a path. For FILE_NAME "a.jpg" the URI ends in /ValroTia/Download/a.jpg.
            pathUri = Uri.parse("file://" + Environment.getExternalStorageDirectory().getPath() + "/ValroTia/Download/" + fileName);
        }
        catch (Exception e)
        {
            LogUtils.LOGE("ImageDownloadService",e.getLocalizedMessage());
        }
        finally
        {
            cleanup();
            notifyComplete(mUrl, pathUri);
        }
    }

    /**
     * Closes the output file first, then the input stream, and then disconnects. Each field is set
     * to null so that the next intent starts fresh and nothing is closed twice. Close failures are
     * only printed or ignored, so the broadcast that follows still runs.
     */
    private void cleanup()
    {
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fos = null;
        }

        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            is = null;
        }

        if (httpCon != null) {
            try {
                httpCon.disconnect();
            } catch (Exception e) {
            }
            httpCon = null;
        }
    }
}
