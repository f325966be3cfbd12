// Stand-in for net.gotev:uploadservice's UploadStatusDelegate (3.0-style callbacks, without a Context).
// MultipartUploadRequest in this folder calls it on the main thread.
package net.gotev.uploadservice;

public interface UploadStatusDelegate {

    void onProgress(UploadInfo uploadInfo);

    void onError(UploadInfo uploadInfo, Exception exception);

    void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse);

    void onCancelled(UploadInfo uploadInfo);
}
