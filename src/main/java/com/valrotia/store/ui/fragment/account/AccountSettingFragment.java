/*
 * Lets the user edit first name, last name, date of birth and gender, and send them as a profile
 * update. initComponent binds the views and, when a "profile_data" Userdetails argument is
 * present, prefills them, parsing the stored birth date into dateOfBirth. The date field opens a
 * DatePickerDialog whose listener writes back into dateOfBirth and the label, so that one Date
 * feeds both display and submission. Once isValid passes, the update button shows the progress
 * HUD, builds the request JSON and calls RequestController; the result arrives in success or error
 * on this fragment, which is also the RequestCallback.
 */
package com.valrotia.store.ui.fragment.account;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.profile.UpdateProfileResponse;
import com.valrotia.store.network.volley.model.profile.Userdetails;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.RequestJsonUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class AccountSettingFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {
    private EditText firstName;
    private EditText lastName;
    private TextView dobText;
    private Spinner spinnerGender;
    private Userdetails profileResponse;
    /**
     * Null until a birth date is parsed or picked; a null value is posted as an empty string.
     */
    private Date dateOfBirth;

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.ACCOUNT_SETTINGS.name();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_setting, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponent(view);
    }

    private String getDisplayDOB(Date date) {
        // Display form: 5 March 1990 shows as "05 Mar 1990", with the month abbreviation taken
        // from the default locale.
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        return df.format(date);
    }

    private String getPostDOB(Date date) {
        Calendar calender = Calendar.getInstance();
        calender.setTime(date);
        // Builds year-month-day for the server. Calendar months start at 0, hence the +1, so 5
        // March 1990 gives "1990-03-05". Locale.US keeps ASCII digits whatever the device locale
        // is.
        return String.format(Locale.US, "%4d", calender.get(Calendar.YEAR)) + "-" + String.format(Locale.US, "%02d", calender.get(Calendar.MONTH) + 1) +
                "-" + String.format(Locale.US, "%02d", calender.get(Calendar.DATE));
    }


    private void initComponent(View view) {
        TextView toolbarTitle = (TextView) view.findViewById(R.id.toolbarTitleTextView);
        toolbarTitle.setText(getString(R.string.set_personal));
        firstName = (EditText) view.findViewById(R.id.firstNameEditText);
        lastName = (EditText) view.findViewById(R.id.lastNameEditText);
        dobText = (TextView) view.findViewById(R.id.dobTextView);
        spinnerGender = (Spinner) view.findViewById(R.id.spinnerGender);
        // Spinner positions matter: 0 is the placeholder, and 1 and 2 are the genders matched
        // below and read again on submit.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, new String[]{"Select", "Male", "Female"});
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGender.setAdapter(dataAdapter);
        dobText.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("profile_data")) {
            profileResponse = (Userdetails) bundle.getSerializable("profile_data");
            firstName.setText(profileResponse.getUsername());
            lastName.setText(profileResponse.getLastname());
            try {
                // Expects year-month-day, so "1990-03-05" becomes calendar.set(1990, 2, 5). With
                // fewer than three parts, the date defaults to thirteen years before today. A
                // non-numeric part or a null dob throws and is caught, which leaves dateOfBirth
                // unchanged and the label unset.
                String[] values = profileResponse.getDob().split("-");
                Calendar calendar = Calendar.getInstance();
                if (values.length > 2) {
                    calendar.set(Integer.parseInt(values[0]), Integer.parseInt(values[1]) - 1, Integer.parseInt(values[2]));
                } else {
                    calendar.set(calendar.get(Calendar.YEAR) - 13, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                }
                dateOfBirth = calendar.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dateOfBirth != null)
                dobText.setText(getDisplayDOB(dateOfBirth));
            // The match ignores case; any other gender value leaves the spinner on "Select".
            if ("male".equalsIgnoreCase(profileResponse.getGender())) {
                spinnerGender.setSelection(1);
            } else if ("female".equalsIgnoreCase(profileResponse.getGender())) {
                spinnerGender.setSelection(2);
            }
        }
        view.findViewById(R.id.updateButton).setOnClickListener(this);
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            Calendar calender = Calendar.getInstance();
            calender.set(year, month, day);
            dateOfBirth = calender.getTime();
            dobText.setText(getDisplayDOB(dateOfBirth));
        }
    };

    private void showProgress(View view) {
        showHud("");
        FragmentMessageUtils.hideNotificationMessage(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dobTextView:
                Calendar calendar = Calendar.getInstance();
                // The picker opens on the current birth date, or on today when none is set.
                if (dateOfBirth != null) {
                    calendar.setTime(dateOfBirth);
                }
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), myDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
                break;
            case R.id.updateButton:
                if (isValid()) {
                    showProgress(getView());
                    // Position 0 ("Select") sends an empty gender; otherwise the spinner's text,
                    // "Male" or "Female", is sent.
                    JSONObject jsonObject = RequestJsonUtil.getUpdateProfileData(firstName.getText().toString().trim(),
                            lastName.getText().toString().trim(), dateOfBirth != null ? getPostDOB(dateOfBirth) : "",
                            spinnerGender.getSelectedItemPosition() > 0 ? spinnerGender.getSelectedItem().toString() : "");
                    RequestController.updateProfileData(this, jsonObject);
                }
                break;
        }
    }


    @Override
    public void error(NetworkError networkError) {
        // Callbacks may arrive after the fragment has left the screen, so nothing is touched
        // unless it is alive and has a view.
        if (isAlive() && getView() != null) {
            if (networkError != null) {
                // Code 0 is treated as no connection and shows the retry message with this
                // fragment as listener; other codes show the error text. The HUD is hidden even
                // when networkError is null.
                if (networkError.code == 0) {
                    FragmentMessageUtils.showNoNetworkMessage(getView(), this);
                } else {
                    showSnackBar(networkError.getLocalizedMessage());
                }
            }
            hideHud();
        }
    }

    @Override
    public void success(Object obj) {
        if (isAlive() && getView() != null) {
            hideHud();
            if (obj instanceof UpdateProfileResponse) {
                final UpdateProfileResponse response = (UpdateProfileResponse) obj;
                // Only code 200 closes the screen; any other code shows the server message as a
                // toast and keeps the form for another try.
                if (response.getResponseCode() == 200) {
                    showToast(response.getResponseMessage());
                    popBackStack();
                } else {
                    showToast(response.getResponseMessage());
                }
            }
        }
    }

}
