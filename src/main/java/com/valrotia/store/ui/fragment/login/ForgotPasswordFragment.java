/*
 * Collects a username for password recovery, checks it locally and passes it to
 * processForgotPassword on the hosting LoginActivity. The host must be a LoginActivity because
 * userPasswordRecovery casts to it. Both the submit button and the keyboard's Done action go
 * through the same check in userNameIsValid. The back control pops this screen, while the register
 * link pops it and then pushes the registration screen.
 */
package com.valrotia.store.ui.fragment.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.ui.activity.LoginActivity;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.ANIMATION_TYPE;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.widget.AccountSuggestTextView;
import com.valrotia.store.util.StringUtils;

public class ForgotPasswordFragment extends BaseValrotiaFragment implements View.OnClickListener {

    private AccountSuggestTextView mUsernameEdit;

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.FORGOT_PASSWORD.name();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        return inflater.inflate(R.layout.fragment_login_forgot_password, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initComponent(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initComponent(View mRootView) {
        this.mUsernameEdit = (AccountSuggestTextView) mRootView.findViewById(R.id.usernameEdit);
        mRootView.findViewById(R.id.backImageView).setOnClickListener(this);
        mRootView.findViewById(R.id.registerTextView).setOnClickListener(this);
        mRootView.findViewById(R.id.btnSubmit).setOnClickListener(this);
        this.mUsernameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Returning false lets the text view still apply its default handling of the Done
                // action after recovery has been attempted.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    userPasswordRecovery();
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getView() != null) {
            this.getView().invalidate();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                userPasswordRecovery();
                break;
            case R.id.backImageView:
                popBackStack();
                break;
            case R.id.registerTextView:
                popBackStack();
                pushFragment(FRAGMENTS.REGISTRATION, ANIMATION_TYPE.NONE);
                break;
            default:
                break;
        }
    }

    private void userPasswordRecovery() {

        // The trimmed text is both the value checked and the value sent, so surrounding spaces
        // never reach processForgotPassword.
        String username = mUsernameEdit.getText().toString().trim();
        if (userNameIsValid(username)) {
            ((LoginActivity) getActivity()).processForgotPassword(username);
        }
    }
    private boolean userNameIsValid(String username) {

        boolean isValid = false;
        if (StringUtils.isNullOrEmpty(username)) {
            mUsernameEdit.setError(getString(R.string.error_enter_user_name));
        } else if (username.trim().length() < 6) {
            mUsernameEdit.setError(getString(R.string.error_username_min_6_char));
            mUsernameEdit.setEnabled(true);
        } else {
            if (StringUtils.isNullOrEmpty(username) || !StringUtils.isValidEmail(username)) {
                showSnackBar(getString(R.string.error_email_invalid));
            } else {
                isValid = true;
            }
        }
        return isValid;
    }
}
