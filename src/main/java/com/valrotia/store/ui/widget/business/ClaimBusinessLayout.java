package com.valrotia.store.ui.widget.business;

import android.widget.LinearLayout;

/**
 * Holds ClaimBusinessListener. The constructor is protected, so only subclasses or classes in this
 * package can create it.
 */
public class ClaimBusinessLayout extends LinearLayout {

    protected ClaimBusinessLayout() {
        super(null);
    }

    public interface ClaimBusinessListener {


    }
}
