/*
 * Gives every request a Context and an optional string tag. It also declares createServerRequest,
 * through which each subclass turns its own state into a GsonRequest bound to the given listeners.
 */
package com.valrotia.store.network.request;

import android.content.Context;

import com.android.volley.Response;
import com.valrotia.store.network.GsonRequest;

/**
 * This class will be extended by all Requests.
 */

public abstract class BaseRequest {

    /**
     * Null until setRequestTag is called.
     */
    private String requestTag;
    public Context mContext;

    BaseRequest(Context context) {
        mContext = context;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }


    public abstract GsonRequest createServerRequest(Response.ErrorListener errorListener, Response.Listener listener);

}
