// Stand-in for net.gotev:uploadservice's UploadService (3.0-style API), which no registry serves in this
// form. Only the namespace the app assigns at start; the uploads themselves run in MultipartUploadRequest.
package net.gotev.uploadservice;

public final class UploadService {

    /**
     * The app sets its own package here at start.
     */
    public static String NAMESPACE = "net.gotev";

    private UploadService() {
    }
}
