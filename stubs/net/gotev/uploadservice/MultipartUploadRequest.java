// Stand-in for net.gotev:uploadservice's MultipartUploadRequest (3.0-style API), which no registry serves in
// this form. A small working replacement: startUpload() sends one multipart/form-data POST (files, parameters,
// headers, user agent) with HttpURLConnection on a background thread, retries on IOException, shows the
// configured notification, and calls the delegate on the main thread with the server's code and body.
package net.gotev.uploadservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The setters only collect settings, and startUpload() does the work. It builds the body once as a
 * list of byte arrays and File objects, sums its length, sends it through send() as many times as
 * the retry count allows, and then calls finish() on the main thread. finish() updates the
 * notification and reports to the delegate. The notification is always posted under
 * uploadId.hashCode(), so the completed or error notice replaces the in-progress one.
 */
public class MultipartUploadRequest {

    private static final String LINE_END = "\r\n";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Context context;
    private final URL url;
    private final String uploadId = UUID.randomUUID().toString();
    private final String boundary = "----UploadBoundary" + System.nanoTime();
    private final List<String[]> files = new ArrayList<>();
    private final List<String[]> parameters = new ArrayList<>();
    private final List<String[]> headers = new ArrayList<>();
    private UploadNotificationConfig notificationConfig;
    private String userAgent;
    private boolean fixedLengthStreamingMode;
    private int maxRetries;
    private UploadStatusDelegate delegate;

    public MultipartUploadRequest(Context context, String serverUrl) throws MalformedURLException {
        this.context = context.getApplicationContext();
        this.url = new URL(serverUrl);
        if (!url.getProtocol().startsWith("http")) {
            throw new MalformedURLException("Not an http(s) URL: " + serverUrl);
        }
    }

    /**
     * The file is sent as the part named parameterName, with its own name as the part's filename.
     */
    public MultipartUploadRequest addFileToUpload(String path, String parameterName) throws FileNotFoundException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException("No file to upload at " + path);
        }
        files.add(new String[]{path, parameterName});
        return this;
    }

    public MultipartUploadRequest setNotificationConfig(UploadNotificationConfig config) {
        this.notificationConfig = config;
        return this;
    }

    public MultipartUploadRequest setCustomUserAgent(String customUserAgent) {
        this.userAgent = customUserAgent;
        return this;
    }

    /**
     * True sends a Content-Length computed in advance; false streams the body in chunks.
     */
    public MultipartUploadRequest setUsesFixedLengthStreamingMode(boolean fixedLength) {
        this.fixedLengthStreamingMode = fixedLength;
        return this;
    }

    /**
     * Attempts after the first one that fails with an IOException.
     */
    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    /**
     * A null value leaves the header out.
     */
    public MultipartUploadRequest addHeader(String headerName, String headerValue) {
        headers.add(new String[]{headerName, headerValue});
        return this;
    }

    /**
     * A null value leaves the parameter out.
     */
    public MultipartUploadRequest addParameter(String paramName, String paramValue) {
        parameters.add(new String[]{paramName, paramValue});
        return this;
    }

    public MultipartUploadRequest setDelegate(UploadStatusDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    /**
     * Starts the upload in the background and returns its id at once.
     */
    public String startUpload() {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        if (notificationConfig != null) {
            showNotification(notificationConfig.icon, notificationConfig.inProgressMessage, true);
        }
        // The upload runs on a plain thread that belongs to the calling process, not in a
        // background Service as in the library's UploadService. Nothing keeps it alive or restarts
        // it if the process is stopped, and it cannot be cancelled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.nanoTime();
                List<Object> body = buildBody();
                long length = lengthOf(body);
                ServerResponse response = null;
                IOException failure = null;
                // Retries follow at once, with no growing wait between attempts as in the library.
                // Only IOException leads to a retry. Any server answer, including 4xx or 5xx, ends
                // the loop.
                for (int attempt = 0; attempt <= maxRetries && response == null; attempt++) {
                    try {
                        response = send(body, length);
                    } catch (IOException e) {
                        failure = e;
                    }
                }
                final UploadInfo info = new UploadInfo(uploadId, (System.nanoTime() - start) / 1000000L,
                        response != null ? length : 0);
                final ServerResponse serverResponse = response;
                final IOException error = failure;
                // The delegate gets exactly one call at the end, with no progress calls while
                // bytes are sent. An answer outside 2xx still goes to onCompleted, while the
                // notification shows the error message.
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(info, serverResponse, error);
                    }
                });
            }
        }, "upload-" + uploadId).start();
        return uploadId;
    }

    private void finish(UploadInfo info, ServerResponse response, IOException error) {
        boolean success = response != null && response.getHttpCode() / 100 == 2;
        if (notificationConfig != null) {
            if (success && notificationConfig.autoClearOnSuccess) {
                notificationManager().cancel(uploadId.hashCode());
            } else if (success) {
                showNotification(notificationConfig.completedIcon, notificationConfig.completedMessage, false);
            } else {
                showNotification(notificationConfig.errorIcon, notificationConfig.errorMessage, false);
            }
        }
        if (delegate == null) {
            return;
        }
        if (response != null) {
            delegate.onCompleted(info, response);
        } else {
            delegate.onError(info, error);
        }
    }

    /**
     * The parts in order: byte arrays as they are, files by their contents.
     */
    private List<Object> buildBody() {
        List<Object> body = new ArrayList<>();
        for (String[] parameter : parameters) {
            if (parameter[1] == null) {
                continue;
            }
            body.add(bytes("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + parameter[0] + "\"" + LINE_END
                    + LINE_END + parameter[1] + LINE_END));
        }
        for (String[] file : files) {
            File content = new File(file[0]);
            String contentType = URLConnection.guessContentTypeFromName(content.getName());
            body.add(bytes("--" + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + file[1] + "\"; filename=\"" + content.getName() + "\"" + LINE_END
                    + "Content-Type: " + (contentType != null ? contentType : "application/octet-stream") + LINE_END
                    + LINE_END));
            body.add(content);
            body.add(bytes(LINE_END));
        }
        body.add(bytes("--" + boundary + "--" + LINE_END));
        return body;
    }

    private static long lengthOf(List<Object> body) {
        long length = 0;
        for (Object part : body) {
            length += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
        }
        return length;
    }

    private ServerResponse send(List<Object> body, long length) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            if (fixedLengthStreamingMode) {
                connection.setFixedLengthStreamingMode(length);
            } else {
                connection.setChunkedStreamingMode(0);
            }
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            for (String[] header : headers) {
                if (header[1] != null) {
                    connection.setRequestProperty(header[0], header[1]);
                }
            }
            OutputStream out = connection.getOutputStream();
            try {
                for (Object part : body) {
                    if (part instanceof File) {
                        InputStream in = new FileInputStream((File) part);
                        try {
                            copy(in, out);
                        } finally {
                            in.close();
                        }
                    } else {
                        out.write((byte[]) part);
                    }
                }
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    copy(in, answer);
                } finally {
                    in.close();
                }
            }
            return new ServerResponse(code, new String(answer.toByteArray(), UTF_8));
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private static byte[] bytes(String text) {
        return text.getBytes(UTF_8);
    }

    private void showNotification(int icon, String message, boolean inProgress) {
        NotificationManager manager = notificationManager();
        String channelId = UploadService.NAMESPACE + ".uploads";
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, "Uploads", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(notificationConfig.title)
                .setContentText(message)
                .setOngoing(inProgress);
        if (inProgress) {
            // The bar is always indeterminate, with no percentage of bytes sent as the library
            // shows.
            builder.setProgress(0, 0, true);
        } else {
            builder.setAutoCancel(notificationConfig.clearOnAction);
            if (notificationConfig.ringToneEnabled) {
                builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
            }
        }
        manager.notify(uploadId.hashCode(), builder.build());
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
