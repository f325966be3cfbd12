// Stand-in for net.gotev:uploadservice's ServerResponse: the HTTP status code and body that the server
// answered an upload of MultipartUploadRequest in this folder with.
package net.gotev.uploadservice;

public final class ServerResponse {

    private final int httpCode;
    private final String body;

    ServerResponse(int httpCode, String body) {
        this.httpCode = httpCode;
        this.body = body;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getBodyAsString() {
        return body;
    }
}
