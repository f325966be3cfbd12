/*
 * Email-and-password sign-in form that checks both fields locally and passes them to processLogin
 * on the hosting LoginActivity. The host must be a LoginActivity because loginUser casts to it.
 * The forgot-password and register links push those screens, and the login button starts the
 * checks.
 */
package com.valrotia.store.ui.fragment.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.valrotia.store.R;
import com.valrotia.store.ui.activity.LoginActivity;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.ANIMATION_TYPE;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.widget.AccountSuggestTextView;
import com.valrotia.store.util.StringUtils;

public class LoginFragment extends BaseValrotiaFragment implements View.OnClickListener {

    private AccountSuggestTextView mUsernameEdit;
    private MaterialEditText mPasswordEdit;

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.LOGIN.name();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        return inflater.inflate(R.layout.fragment_login, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initUiComponents(view);
        super.onViewCreated(view, savedInstanceState);

    }

    private void initUiComponents(View mRootView) {
        if (mRootView != null) {

            this.mUsernameEdit = (AccountSuggestTextView) mRootView.findViewById(R.id.usernameEdit);
            this.mPasswordEdit = (MaterialEditText) mRootView.findViewById(R.id.passwordEdit);
            mRootView.findViewById(R.id.forgotTextView).setOnClickListener(this);
            mRootView.findViewById(R.id.registerTextView).setOnClickListener(this);
            mRootView.findViewById(R.id.btnLoginNow).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forgotTextView:
                pushFragment(FRAGMENTS.FORGOT_PASSWORD, ANIMATION_TYPE.NONE);
                break;
            case R.id.registerTextView:
                pushFragment(FRAGMENTS.REGISTRATION, ANIMATION_TYPE.NONE);
                break;
            case R.id.btnLoginNow:
                loginUser();
                break;
            default:
                break;
        }
    }

    private boolean isPasswordValid() {
        boolean isValid = false;
        // The password is trimmed before the length check, so surrounding spaces do not count
        // toward the 6-character minimum. For example, "  abc12 " trims to 5 characters and is
        // rejected.
        String password = mPasswordEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(password)) {
            this.mPasswordEdit.setError(getString(R.string.error_enter_password));
        } else if (password.length() < 6) {
            this.mPasswordEdit.setError(getString(R.string.error_pass_min_6_char));
        } else {
            isValid = true;
        }
        return isValid;
    }

    private boolean isUserNameValid() {
        boolean isValid = false;
        String username = mUsernameEdit.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(username)) {
            // Enter username / Email Id
            this.mUsernameEdit.setError(getString(R.string.error_enter_user_name));
            mUsernameEdit.requestFocus();
        } else if (username.trim().length() < 6) {
            this.mUsernameEdit.setError(getString(R.string.error_username_min_6_char));
            mUsernameEdit.requestFocus();
        } else if (!StringUtils.isValidEmail(username)) {
            showSnackBar(getString(R.string.error_email_invalid));
            mUsernameEdit.requestFocus();
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getView() != null) {
            this.getView().invalidate();
        }
    }

    /**
     * The username is checked first and the password only if it passes, so one problem is reported
     * per tap. The values are then read again with the same trimming, so the strings sent are the
     * ones that were checked.
     */
    private void loginUser() {
        if (!isUserNameValid()) {
            return;
        }
        if (!isPasswordValid()) {
            return;
        }

        String userName = mUsernameEdit.getText().toString().trim();
        String password = mPasswordEdit.getText().toString().trim();
        ((LoginActivity) getActivity()).processLogin(userName, password);
    }
}
