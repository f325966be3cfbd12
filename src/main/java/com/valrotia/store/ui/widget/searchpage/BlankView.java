/*
 * An empty LinearLayout that inflates nothing and adds no behavior of its own.
 */
package com.valrotia.store.ui.widget.searchpage;

import android.content.Context;
import android.widget.LinearLayout;

public class BlankView extends LinearLayout {

    public BlankView(Context context) {
        super(context);
    }
}
