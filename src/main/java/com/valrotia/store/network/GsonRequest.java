package com.valrotia.store.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valrotia.store.util.DeviceInfoProvider;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

/**
 * A Volley request whose response body is parsed by Gson into clazz. Custom headers apply only
 * after setHeader() is called.
 */
public class GsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    private Class<T> clazz;
    private Map<String, String> parameters;
    private Response.Listener listener;
    private Map<String, String> headers;
    private JSONObject bodyParameters = null;
    private Priority mPriority = Priority.NORMAL;
    private boolean isPolicy = true;
    /**
     * getRetryPolicy() returns this field, so Volley uses this value, not the one stored through
     * the base-class setter.
     */
    private RetryPolicy retryPolicy = RequestController.getRetryPolicy();
    private boolean useAuth = true;

    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param url           request URL
     * @param clazz         Relevant class object, for Gson's reflection
     * @param parameters    Map of parameters
     * @param listener      listener
     * @param errorListener error listener
     */
    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> parameters,
                       Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.parameters = parameters;
        this.listener = listener;
        setRetryPolicy();
    }

    /**
     * Make a request with a JSON body and return a parsed object from JSON.
     *
     * @param url            request URL
     * @param clazz          Relevant class object, for Gson's reflection
     * @param parameters     Map of parameters
     * @param listener       listener
     * @param errorListener  error listener
     * @param bodyParameters json body
     */
    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> parameters,
                       Response.Listener listener, Response.ErrorListener errorListener,
                       JSONObject bodyParameters) {
        // Each longer constructor delegates to the shorter one, so the listener, params and retry
        // policy are always set first.
        this(method, url, clazz, parameters, listener, errorListener);
        this.bodyParameters = bodyParameters;
        LogUtils.LOGD("Gson_Request", "URL :" + url);
    }

    /**
     * Make a request with a JSON body and return a parsed object from JSON.
     *
     * @param url            request URL
     * @param clazz          Relevant class object, for Gson's reflection
     * @param parameters     Map of parameters
     * @param listener       listener
     * @param errorListener  error listener
     * @param bodyParameters json body
     * @param useAuth        whether to send the access token header
     */
    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> parameters,
                       Response.Listener listener, Response.ErrorListener errorListener,
                       JSONObject bodyParameters, boolean useAuth) {
        this(method, url, clazz, parameters, listener, errorListener, bodyParameters);
        this.useAuth = useAuth;
    }

    public Class getClazz() {
        return clazz;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // With no JSON body this returns null, so the parameters from getParams() are never
        // encoded into the body.
        if (bodyParameters != null) {
            try {
                LogUtils.LOGD("Gson_Request", "BODY :" + bodyParameters.toString());
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                return bodyParameters.toString().getBytes();
            } catch (Exception error) {
                LogUtils.LOGE("Gson_Request", "Exception with post body" + error.getLocalizedMessage());
            }
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        // This is always JSON, even when getBody() returns null.
        return "application/json";
    }

    /**
     * This writes into the caller's map and keeps that same map as the headers, so later changes
     * to it are sent too. The Token header is added only when useAuth is set and a non-empty token
     * is stored. Because useAuth is fixed in the constructor, call this after construction.
     */
    public void setHeader(Map<String, String> headersMap) {
        if (useAuth) {
            if (!StringUtils.isNullOrEmpty(PreferenceUtils.getAccessToken()))
                headersMap.put("Token", PreferenceUtils.getAccessToken());
        }
        headersMap.put("Content-Type", "application/json");
        headersMap.put("Accept", "application/json; charset=utf-8");
        headersMap.put("source", NetworkConstants.sourceString);
        headersMap.put("StateId", "" + PreferenceUtils.getStateId());
        headersMap.put("deviceId", DeviceInfoProvider.getDeviceId());
        headersMap.put("userid", PreferenceUtils.getCurrentId());
        this.headers = headersMap;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // headers stays null until setHeader() runs, and then the base-class headers are used
        // instead.
        if (headers != null) {
            return headers;
        }

        return super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        if (parameters != null) {
            return parameters;
        }
        return super.getParams();
    }

    public void setParams(Map<String, String> params) {
        this.parameters = params;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    /**
     * Set RetryPolicy to request.
     */
    private void setRetryPolicy() {
        // isPolicy is never changed from true here, so this always applies the controller's
        // policy.
        if (isPolicy()) {
            setRetryPolicy(RequestController.getRetryPolicy());
        }
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * Check for retry policy
     *
     * @return boolean
     */
    public boolean isPolicy() {
        return isPolicy;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            // When the response headers name no charset, parseCharset falls back to Volley's
            // default.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            LogUtils.LOGD("Gson_Request", "RESPONSE :" + json);
            Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            if (cacheEntry != null) {
                // Cache.Entry.ttl is an absolute expiry time in epoch milliseconds, not a
                // duration. That is why it is logged next to the current time.
                long date = cacheEntry.ttl;
                String stringdate = "TTL : " + date + " ServerTime: " + System.currentTimeMillis();
                LogUtils.LOGD("Gson_Request", "Cache: " + stringdate);
            }
            result = Response.success(
                    gson.fromJson(json, clazz),
                    cacheEntry);
        } catch (UnsupportedEncodingException e) {
            LogUtils.LOGE("Gson_Request", "Exception :" + e.getLocalizedMessage());
            // Both encoding and JSON syntax failures reach the error listener as a ParseError.
            // Other exceptions are not caught here.
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            LogUtils.LOGE("Gson_Request", "Exception :" + e.getLocalizedMessage());
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
