/*
 * Declares an empty LinearLayout subclass that only its package or subclasses can construct, plus
 * an empty listener interface.
 */
package com.valrotia.store.ui.widget.business;

import android.content.Context;
import android.widget.LinearLayout;

public class ClaimBusinessLayout extends LinearLayout {

    protected ClaimBusinessLayout(Context context) {
        super(context);
    }

    public interface ClaimBusinessListener {


    }
}
