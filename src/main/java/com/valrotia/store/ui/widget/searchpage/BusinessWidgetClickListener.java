/*
 * Callbacks a widget reports taps through, typed by the model it passes back.
 */
package com.valrotia.store.ui.widget.searchpage;

public interface BusinessWidgetClickListener<T> {
    void onTitleClick(T detailModel);

    void onViewAllClick(T detailModel);

    void onItemClick(T model, int position);

    void onBusinessClick(int position);

    void onUserClick(int position);

    void onLoginClick();
}
