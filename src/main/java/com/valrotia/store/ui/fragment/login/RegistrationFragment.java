/*
 * Registration form that reads five fields and checks them in a fixed order. Only when every check
 * passes does it call processRegistration on the hosting LoginActivity with the first name, last
 * name, username and password. The confirmation value is used only for the match check and is not
 * passed on. The back control pops this screen, and the host must be a LoginActivity because
 * registerUser casts to it.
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
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.widget.AccountSuggestTextView;
import com.valrotia.store.util.StringUtils;

public class RegistrationFragment extends BaseValrotiaFragment implements View.OnClickListener {

    private MaterialEditText mFirstNameEdit;
    private MaterialEditText mLastNameEdit;
    private MaterialEditText mPasswordEdit;
    private MaterialEditText mConfirmPasswordEdit;
    private AccountSuggestTextView mUsernameEdit;


    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.REGISTRATION.name();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        return inflater.inflate(R.layout.fragment_registration_form, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initComponent(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initComponent(View mRootView) {
        this.mUsernameEdit = (AccountSuggestTextView) mRootView.findViewById(R.id.usernameEdit);
        this.mPasswordEdit = (MaterialEditText) mRootView.findViewById(R.id.passwordEdit);
        this.mFirstNameEdit = (MaterialEditText) mRootView.findViewById(R.id.firstNameEdit);
        this.mLastNameEdit = (MaterialEditText) mRootView.findViewById(R.id.lastNameEdit);
        this.mConfirmPasswordEdit = (MaterialEditText) mRootView.findViewById(R.id.confirmPasswordEdit);
        mRootView.findViewById(R.id.backImageView).setOnClickListener(this);
        mRootView.findViewById(R.id.btnRegister).setOnClickListener(this);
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
            case R.id.btnRegister:
                registerUser();
                break;
            case R.id.backImageView:
                popBackStack();
                break;
            default:
                break;
        }
    }

    /**
     * All five values are trimmed up front. The checks run in the order first name, username,
     * password, confirmation, and stop at the first failure, so one problem is reported per tap.
     * Last name has no check, so an empty last name is passed on as an empty string.
     */
    private void registerUser() {
        String firstName = mFirstNameEdit.getText().toString().trim();
        String lastName = mLastNameEdit.getText().toString().trim();
        String username = mUsernameEdit.getText().toString().trim();
        String password = mPasswordEdit.getText().toString().trim();
        String confirm_password = mConfirmPasswordEdit.getText().toString().trim();

        if (!isFirstNameValid(firstName)) {
            return;
        }
        if (!isUserNameValid(username)) {
            return;
        }
        if (!isPasswordIsValid(password)) {
            return;
        }
        if (!isConfirmPasswordValid(password, confirm_password)) {
            return;
        }

        ((LoginActivity) getActivity()).processRegistration(firstName, lastName, username, password);

    }

    /**
     * The trimmed values are compared exactly with equals, so "secret1" and "Secret1" do not
     * match. An empty confirmation gets a field error, while a mismatch gets only a snack bar.
     */
    private boolean isConfirmPasswordValid(String password, String confirm_password) {
        boolean isValid = false;
        if (StringUtils.isNullOrEmpty(confirm_password)) {
            // Enter confirm password
            this.mConfirmPasswordEdit.setError(getString(R.string.error_enter_conf_password));
            this.mConfirmPasswordEdit.setEnabled(true);
        } else if (!password.equals(confirm_password)) {
            showSnackBar(getString(R.string.error_pass_not_matched));
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * The password must be non-empty and at least 6 characters after trimming. For example,
     * "abc12" has 5 characters and gets the minimum-length error.
     */
    private boolean isPasswordIsValid(String passWord) {
        boolean isValid = false;
        if (StringUtils.isNullOrEmpty(passWord)) {
            // Enter Password
            this.mPasswordEdit.setError(getString(R.string.error_enter_password));
            this.mPasswordEdit.setEnabled(true);
        } else if (passWord.length() < 6) {
            this.mPasswordEdit.setError(getString(R.string.error_pass_min_6_char));
            this.mPasswordEdit.setEnabled(true);
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Same order as the login form's username check: non-empty, at least 6 characters, then email
     * form. The first two failures are marked on the field, and an invalid email gets a snack bar.
     * Unlike the login form, focus is not moved.
     */
    private boolean isUserNameValid(String username) {
        boolean isValid = false;
        if (StringUtils.isNullOrEmpty(username)) {
            // Enter username / Email Id
            this.mUsernameEdit.setError(getString(R.string.error_enter_user_name));
        } else if (username.trim().length() < 6) {
            this.mUsernameEdit.setError(getString(R.string.error_username_min_6_char));
            this.mUsernameEdit.setEnabled(true);
        } else {
            // Email valid or not
            if (!StringUtils.isValidEmail(username)) {
                showSnackBar(getString(R.string.error_email_invalid));
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * A first name needs at least 2 characters after trimming, so "A" gets the minimum-length
     * error while "Al" passes.
     */
    private boolean isFirstNameValid(String firstName) {
        boolean isValid = false;
        if (StringUtils.isNullOrEmpty(firstName)) {
            // Enter first name
            this.mFirstNameEdit.setError(getString(R.string.error_enter_first_name));
        } else if (firstName.trim().length() < 2) {
            this.mFirstNameEdit.setError(getString(R.string.error_first_name_min_2_char));
            this.mFirstNameEdit.setEnabled(true);
        } else {
            isValid = true;
        }
        return isValid;
    }

}
