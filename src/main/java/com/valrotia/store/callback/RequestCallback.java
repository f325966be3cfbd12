/*
 * Network callback: success gets the untyped result data, and error gets a NetworkError.
 */
package com.valrotia.store.callback;

import com.valrotia.store.network.NetworkError;

public interface RequestCallback<T> {
    void success(Object data);

    void error(NetworkError networkError);
}
