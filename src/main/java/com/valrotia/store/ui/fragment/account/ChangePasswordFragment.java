/*
 * Collects the old password and a new password typed twice, checks them in isValid, and sends a
 * change-password request. initComponent binds the fields, shows the account email from an
 * optional "profile_data" Userdetails argument, and wires the update and back buttons to onClick.
 * A valid submit shows the HUD and calls RequestController with this fragment as the
 * RequestCallback, so the outcome arrives in success or error. A response with code 200 closes the
 * screen; any other result keeps the form open.
 */
package com.valrotia.store.ui.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.profile.ChangePasswordResponse;
import com.valrotia.store.network.volley.model.profile.Userdetails;
import com.valrotia.store.ui.activity.BaseActivity;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.Alert;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.RequestJsonUtil;

import org.json.JSONObject;

public class ChangePasswordFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {
    private EditText oldPassword;
    private EditText newPassword;
    private EditText retypePassword;

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.CHANGE_PASSWORD.name();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_change_password, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponent(view);
    }

    private void initComponent(View view) {
        // The email label is set only when a "profile_data" argument is present; the three
        // password fields start empty.
        TextView emailTextView = (TextView) view.findViewById(R.id.emailTextView);
        TextView toolbarTitle = (TextView) view.findViewById(R.id.toolbarTitleTextView);
        toolbarTitle.setText(getString(R.string.account_set_password));
        oldPassword = (EditText) view.findViewById(R.id.oldPassword);
        newPassword = (EditText) view.findViewById(R.id.newPassword);
        retypePassword = (EditText) view.findViewById(R.id.retypePassword);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("profile_data")) {
            Userdetails profileResponse = (Userdetails) bundle.getSerializable("profile_data");
            emailTextView.setText(profileResponse.getEmail());
        }
        view.findViewById(R.id.updatePasswordButton).setOnClickListener(this);

        view.findViewById(R.id.backImageView).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                // The back icon leaves the screen at once, without validating or sending anything
                // entered.
                popBackStack();
                break;
            case R.id.updatePasswordButton:
                if (isValid()) {
                    proceedToChangePassword(getView());
                }
                break;
        }
    }

    /**
     * Fields are checked in order, and only the first failure gets an error mark. The minimum of 6
     * characters counts the raw text, but the match compares trimmed text, so "abcdef " matches
     * "abcdef", and the trimmed new password is what is sent.
     */
    @Override
    public boolean isValid() {
        boolean flag = false;
        if (oldPassword.getText().toString().length() < 6) {
            oldPassword.setError(getString(R.string.length));
        } else if (newPassword.getText().toString().length() < 6) {
            newPassword.setError(getString(R.string.length));
        } else if (retypePassword.getText().toString().length() < 6) {
            retypePassword.setError(getString(R.string.length));
        } else if (!newPassword.getText().toString().trim().equals(retypePassword.getText().toString().trim())) {
            retypePassword.setError(getString(R.string.password_not_match));
        } else {
            flag = true;
        }
        return flag;
    }

    private void proceedToChangePassword(final View view) {
        // The HUD is shown and any notification message from an earlier error is hidden while the
        // request runs.
        showProgress(view);
        // The old password is sent as typed, and the new one trimmed, as login and registration send it.
        JSONObject jsonObject = RequestJsonUtil.getChangePasswordData(oldPassword.getText().toString(), newPassword.getText().toString().trim());
        RequestController.changePassword(ChangePasswordFragment.this, jsonObject);
    }

    private void showProgress(View view) {
        showHud("");
        FragmentMessageUtils.hideNotificationMessage(view);
    }

    @Override
    public void success(Object obj) {
        if (isAlive() && getView() != null) {
            hideHud();
            if (obj instanceof ChangePasswordResponse) {
                final ChangePasswordResponse response = (ChangePasswordResponse) obj;
                // On 200 the server message is toasted and the screen popped; otherwise the
                // message goes to Alert.alert with an empty title and the user stays on the form.
                if (response.getResponseCode() == 200) {
                    showToast(response.getResponseMessage());
                    popBackStack();
                } else {
                    Alert.alert((BaseActivity) getActivity(), "", response.getResponseMessage());
                }
            }
        }
    }

    @Override
    public void error(NetworkError networkError) {
        // Uses the same guard as success, so results arriving after the view is gone are dropped.
        // Code 0 shows the no-network message and other codes show the error text; the HUD is
        // hidden in every case that passes the guard.
        if (isAlive() && getView() != null) {
            if (networkError != null) {
                if (networkError.code == 0) {
                    FragmentMessageUtils.showNoNetworkMessage(getView(), this);
                } else {
                    showSnackBar(networkError.getLocalizedMessage());
                }
            }
            hideHud();
        }
    }
}
