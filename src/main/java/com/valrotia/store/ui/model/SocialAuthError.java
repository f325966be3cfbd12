/*
 * Throwable for social sign-in failures that stores the underlying exception and logs its text
 * when built.
 */
package com.valrotia.store.ui.model;

import com.valrotia.store.util.LogUtils;

public class SocialAuthError extends Throwable {
    private final Exception innerException;

    public SocialAuthError(String message, Exception ex) {
        super(message);
        this.innerException = ex;
        // The exception is dereferenced here, so ex must not be null.
        LogUtils.LOGD("SocialAuthError", ex.toString());
    }
}
