/*
 * Contract for a slide indicator that builds its view, takes a slide count and marks a selected
 * position.
 */
package com.valrotia.store.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public interface IndicatorController {

    View newInstance(@NonNull final Context context);

    void initialize(int slideCount);

    void selectPosition(int position);
}
