/*
 * Inflates the choose-business layout as a fragment screen and reports its FRAGMENTS enum name. It
 * is the only fragment in this set whose isScreenEvent returns false.
 */
package com.valrotia.store.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.ui.model.FRAGMENTS;

/**
 * Choose business type fragment.
 */
public class ChooseBusinessFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the returned view to the container to
        // the fragment framework.
        return inflater.inflate(R.layout.fragment_choose_business, container, false);
    }


    @Override
    public String getFragmentName() {
        return FRAGMENTS.CHOOSE_BUSINESS.name();
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }
}
