// Stand-in for net.gotev:uploadservice's UploadNotificationConfig: what the notification of an upload made
// by MultipartUploadRequest in this folder shows while it runs, and when it ends.
package net.gotev.uploadservice;

public final class UploadNotificationConfig {

    int icon = android.R.drawable.stat_sys_upload;
    int completedIcon = android.R.drawable.stat_sys_upload_done;
    int errorIcon = android.R.drawable.stat_notify_error;
    String title = "File upload";
    String inProgressMessage = "Uploading";
    String completedMessage = "Upload completed";
    String errorMessage = "Error while uploading";
    boolean autoClearOnSuccess;
    boolean clearOnAction;
    boolean ringToneEnabled = true;

    public UploadNotificationConfig setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public UploadNotificationConfig setCompletedIcon(int completedIcon) {
        this.completedIcon = completedIcon;
        return this;
    }

    public UploadNotificationConfig setErrorIcon(int errorIcon) {
        this.errorIcon = errorIcon;
        return this;
    }

    public UploadNotificationConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public UploadNotificationConfig setInProgressMessage(String inProgressMessage) {
        this.inProgressMessage = inProgressMessage;
        return this;
    }

    public UploadNotificationConfig setCompletedMessage(String completedMessage) {
        this.completedMessage = completedMessage;
        return this;
    }

    public UploadNotificationConfig setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    /**
     * The notification goes away as soon as the upload succeeds.
     */
    public UploadNotificationConfig setAutoClearOnSuccess(boolean autoClearOnSuccess) {
        this.autoClearOnSuccess = autoClearOnSuccess;
        return this;
    }

    /**
     * The finished notification goes away when the user taps it.
     */
    public UploadNotificationConfig setClearOnAction(boolean clearOnAction) {
        this.clearOnAction = clearOnAction;
        return this;
    }

    /**
     * The finished notification plays the default notification sound.
     */
    public UploadNotificationConfig setRingToneEnabled(boolean ringToneEnabled) {
        this.ringToneEnabled = ringToneEnabled;
        return this;
    }
}
