// Part of the backend replacement for the store app's server: serves the image files of its data folder
// (stubs/storebackend/media, on the class path as /storebackend/media) at /media/..., standing in for the image CDN.
package storebackend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class MediaApi {

    private MediaApi() {
    }

    /**
     * GET /media/<path>: the file at that path in the media folder (the CDN's query, the size and quality
     * wanted, is not needed for a file served as it is); 404 when there is none.
     */
    static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/media/".length());
            InputStream in = !path.matches("[\\w/-]+\\.\\w+") ? null
                    : MediaApi.class.getResourceAsStream("/storebackend/media/" + path);
            if (in == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream i = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = i.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            // Sent as plain bytes: the JDK's URLConnection.getContent(), which the notification reads the picture
            // with, turns an image type into an AWT image source where Android hands back the stream.
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, bytes.size());
            try (OutputStream out = ex.getResponseBody()) {
                bytes.writeTo(out);
            }
        } finally {
            ex.close();
        }
    }
}
