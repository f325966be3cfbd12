// Stand-in for net.gotev:uploadservice's UploadInfo: the id, duration and speed of one upload made by
// MultipartUploadRequest in this folder.
package net.gotev.uploadservice;

public final class UploadInfo {

    private final String uploadId;
    private final long elapsedTime;
    private final long uploadedBytes;

    UploadInfo(String uploadId, long elapsedTime, long uploadedBytes) {
        this.uploadId = uploadId;
        this.elapsedTime = elapsedTime;
        this.uploadedBytes = uploadedBytes;
    }

    public String getUploadId() {
        return uploadId;
    }

    /**
     * Milliseconds since the upload started.
     */
    public long getElapsedTime() {
        return elapsedTime;
    }

    /**
     * Kilobits per second; bits per millisecond are exactly that.
     */
    public double getUploadRate() {
        return elapsedTime == 0 ? 0 : uploadedBytes * 8.0 / elapsedTime;
    }
}
