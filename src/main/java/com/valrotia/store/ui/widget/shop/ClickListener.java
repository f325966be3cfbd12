/*
 * Callback reporting a tapped view together with its list position.
 */
package com.valrotia.store.ui.widget.shop;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
}
