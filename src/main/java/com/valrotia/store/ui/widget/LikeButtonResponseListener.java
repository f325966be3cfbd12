/*
 * Callbacks from CustomLikeButton: a request to prompt login and a confirmed like change.
 */
package com.valrotia.store.ui.widget;

public interface LikeButtonResponseListener {

    void onLoginClick();

    void onLikeResponse(int index,boolean isChecked);
}
