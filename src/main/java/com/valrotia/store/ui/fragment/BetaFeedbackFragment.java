/*
 * Feedback form. It checks the email and message, builds a JSON request and sends it through
 * RequestController with this fragment as the callback. A HUD shows while waiting. On a response
 * with code 200 it shows a toast and goes back; otherwise it shows the message in a snackbar.
 * Network errors show a snackbar. The shared toolbar menu is turned off for this screen.
 */
package com.valrotia.store.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.feedback.FeedbackResponse;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.RequestJsonUtil;
import com.valrotia.store.util.StringUtils;

import org.json.JSONObject;

public class BetaFeedbackFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {

    private EditText editEmail;
    private EditText editMessage;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.BETA_FEEDBACK.name();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Undoes the setHasOptionsMenu(true) from the base onCreate; onCreateOptionsMenu also
        // clears the menu, so the toolbar shows no items.
        setHasOptionsMenu(false);
        return inflater.inflate(R.layout.fragment_feedback, null);
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are bound before the base hook runs and marks the fragment alive.
        initComponent(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initComponent(View rootView) {
        editEmail = (EditText) rootView.findViewById(R.id.fragment_help_and_feedback_layout_wrapper_edit_feedback);
        editMessage = (EditText) rootView.findViewById(R.id.fragment_help_and_feedback_layout_wrapper_edit_message);
        rootView.findViewById(R.id.fragment_feedback_text_submit)
              .setOnClickListener(this);
        // Calls the override in BaseValrotiaFragment, which needs the activity to be attached.
        hideKeyboard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // References to the form are dropped with the view, so they do not outlive it.
        editMessage = null;
        editEmail = null;
    }

    @Override
    public void onClick(View view) {
        // Stays null unless the form passes validation, so nothing is sent for invalid input.
        JSONObject json = null;
        switch (view.getId()) {
            case R.id.fragment_feedback_text_submit:
                if (isFormValid()) {
                    json = RequestJsonUtil.getFeedackRequestJson("Feedback", editEmail.getText()
                          .toString()
                          .trim(), editMessage.getText()
                          .toString()
                          .trim());
                    // Empty message; the HUD stays until error or success hides it.
                    showHud("");
                    RequestController.sendFeedback(this, json);
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    /**
     * Fields are checked in order and stop at the first failure, so only one error shows at a
     * time; the message is checked only once the email passes. Input is trimmed, so a message of
     * spaces counts as empty.
     */
    private boolean isFormValid() {
        String email = editEmail.getText()
              .toString()
              .trim();
        String message = editMessage.getText()
              .toString()
              .trim();
        if (!StringUtils.isValidEmail(email)) {
            editEmail.setError(getString(R.string.error_message_invalid_email));
            return false;
        }

        if (StringUtils.isNullOrEmpty(message)) {
            editMessage.setError(getString(R.string.error_message_invalid_message));
            return false;
        }

        return true;
    }

    @Override
    public void error(NetworkError networkError) {
        // Responses that arrive after onDestroy are ignored. While alive, the HUD is hidden even
        // when the error is null.
        if (isAlive()) {
            if (networkError != null) {
                showSnackBar(networkError.getLocalizedMessage());
            }
            hideHud();
        }
    }

    @Override
    public void success(Object object) {
        if (isAlive()) {
            hideHud();
            // Other result types are ignored beyond hiding the HUD.
            if (object instanceof FeedbackResponse) {
                FeedbackResponse response = (FeedbackResponse) object;
                // Only code 200 counts as success; any other code shows the server message and
                // keeps the form open.
                if (response.getResponseCode() == 200) {
                    showToast(response.getResponseMessage());
                    popBackStack();
                } else {
                    showSnackBar(response.getResponseMessage());
                }
            }
        }
    }
}
