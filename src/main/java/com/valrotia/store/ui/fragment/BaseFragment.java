/*
 * Base for the app's fragments. It logs each lifecycle callback under one tag and tracks two
 * flags: `alive`, from create to destroy, and `active`, from start to stop. On start it reports an
 * analytics screen view, but only for top-level fragments that opt in. On stop it hides the
 * keyboard and any HUD. Subclasses supply the name used in the logs and as the analytics screen
 * name. Keyboard, toast, snackbar and HUD helpers pass their calls on to the hosting activity.
 */
package com.valrotia.store.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valrotia.store.ui.activity.BaseActivity;
import com.valrotia.store.ui.activity.HomeActivity;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.LogUtils;

public abstract class BaseFragment extends Fragment {
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment.
     */
    protected Handler handler = new Handler();

    /**
     * One tag shared by every lifecycle log line, so the whole life cycle can be filtered
     * together.
     */
    String TAG = "LIFE_CYCLE";


    /**
     * is set on create and cleared on destroy
     */
    protected boolean alive;

    /**
     * is set while the fragment is started
     */
    protected boolean active;

    public BaseFragment() {
    }

    /**
     * Used in every lifecycle log line and as the screen name sent by onStart.
     */
    public abstract String getFragmentName();

    /**
     * When true, onStart sends a screen view, unless the fragment is nested in a parent fragment.
     */
    public abstract boolean isScreenEvent();

    /**
     * Needs an attached activity, since the activity is used here without a check. Nothing is
     * hidden when no view has focus.
     */
    protected void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);

        View view = getActivity().getCurrentFocus();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Does nothing when the fragment is detached or the view is null.
     */
    protected void hideKeyboard(View view) {
        if (getActivity() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            if (view != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public HomeActivity getHomeActivity() {
        return (HomeActivity) getActivity();
    }

    /**
     * The last toast shown, kept so that a new message can cancel it.
     */
    private Toast toast;

    protected void showToast(String message) {
        if (getActivity() != null && message != null) {
            // Cancelling the previous toast makes a new message replace it at once instead of
            // waiting behind it.
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here as well as in onCreate, so the flag is true again when a view is recreated.
        alive = true;
        LogUtils.LOGD(TAG, getFragmentName() + "'s View Created called" + (savedInstanceState ==
              null ? " NULL DATA" :
              " NOT NULL DATA"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.LOGD(TAG, getFragmentName() + "'s Create called");
        alive = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.LOGD(TAG, getFragmentName() + "'s Resume called");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.LOGD(TAG, getFragmentName() + "'s Start called");
        // Nested child fragments are skipped, so only the outer screen is counted once.
        if (getParentFragment() == null) {
            if (isScreenEvent()) {
                AnalyticsHelper.sendScreenView(getFragmentName());
            }
        }
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.LOGD(TAG, getFragmentName() + "'s Stop called");
        // The keyboard and the HUD are hidden while the fragment leaves the screen, and only then
        // is it marked inactive.
        hideKeyboard();
        hideHud();
        active = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.LOGD(TAG, getFragmentName() + "'s Pause called");
    }

    @Override
    public void onDestroyView() {
        LogUtils.LOGD(TAG, getFragmentName() + "'s Destroy View called");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cleared before the superclass call, so callbacks checking isAlive during teardown
        // already see false.
        alive = false;
        super.onDestroy();
        LogUtils.LOGD(TAG, getFragmentName() + "'s Destroy called");
    }

    /**
     * Returns true by default; subclasses can override it.
     */
    public boolean isValid() {
        return true;
    }

    public void showSnackBar(String message) {
        getBaseActivity().showSnackBar(message);
    }

    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Shown only while the fragment is alive and attached. Any exception from the activity is
     * swallowed, so a failed HUD never breaks the caller.
     */
    protected void showHud(String title, String message, View view, int delayTime) {
        try {
            if (isAlive() && getBaseActivity() != null) {
                getBaseActivity().showHud(title, message, view, delayTime);
            }
        } catch (Exception e) {

        }
    }


    /**
     * All nulls and a zero delay, so the activity shows its default HUD.
     */
    protected void showHud() {
        showHud(null, null, null, 0);
    }

    public void showHud(String msg) {
        showHud(null, msg, null, 0);
    }

    /**
     * Unlike showHud, this does not check alive, so it still works during onStop. Exceptions are
     * swallowed.
     */
    public void hideHud() {
        try {
            if (getBaseActivity() != null) {
                getBaseActivity().hideHud();
            }
        } catch (Exception e) {
        }
    }

}
