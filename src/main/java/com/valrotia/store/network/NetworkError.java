package com.valrotia.store.network;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

/**
 * The error handed to RequestCallback.error. code 0 means the server could not be reached (no
 * connection, timeout, network failure); screens show their "no network" message for it. Any
 * other code is the server's STATUS_CODE or HTTP status, and the message (getLocalizedMessage) is
 * shown to the user.
 */
public class NetworkError extends Exception {

    /**
     * Code for an error the server reported without a status code.
     */
    private static final int UNKNOWN = -1;

    public int code;

    /**
     * Built from the app's JSON envelope {STATUS_CODE, MESSAGE} found in an error body.
     */
    public NetworkError(JSONObject object) {
        super(object.optString("MESSAGE", "Something went wrong"));
        code = object.optInt("STATUS_CODE", UNKNOWN);
    }

    /**
     * Connection failures and timeouts give code 0; otherwise the HTTP status, when a response
     * arrived. The message is the error's own, else the response body.
     */
    public NetworkError(VolleyError volleyError) {
        super(messageOf(volleyError));
        NetworkResponse response = volleyError == null ? null : volleyError.networkResponse;
        if (volleyError == null || volleyError instanceof NoConnectionError
                || volleyError instanceof TimeoutError
                || volleyError instanceof com.android.volley.NetworkError) {
            code = 0;
        } else if (response != null) {
            code = response.statusCode;
        } else {
            code = UNKNOWN;
        }
    }

    /**
     * An error the server answered with (STATUS_CODE 400 or 0) or an empty answer.
     */
    public NetworkError(String message) {
        super(message);
        code = UNKNOWN;
    }

    private static String messageOf(VolleyError volleyError) {
        if (volleyError == null) {
            return "Something went wrong";
        }
        if (volleyError.getMessage() != null && !volleyError.getMessage().isEmpty()) {
            return volleyError.getMessage();
        }
        NetworkResponse response = volleyError.networkResponse;
        if (response != null && response.data != null && response.data.length > 0) {
            try {
                return new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            } catch (Exception e) {
                return new String(response.data);
            }
        }
        return "Something went wrong";
    }
}
