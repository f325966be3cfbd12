/*
 * Social sign-in callback: onExecute receives the SocialType and a typed payload, and onError
 * receives a SocialAuthError.
 */
package com.valrotia.store.callback;

import com.valrotia.store.enums.SocialType;
import com.valrotia.store.ui.model.SocialAuthError;

public interface SocialAuthListener<T> {
    void onExecute(SocialType socialType, T data);

    void onError(SocialAuthError error);
}
