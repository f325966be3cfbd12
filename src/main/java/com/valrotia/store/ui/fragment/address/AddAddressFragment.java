/*
 * Collects an address (name, street, phone and a state, city and area choice) and sends it to the
 * server. It is saved as a new address, or as an edit of the AddressData passed under
 * "ADDRESSDATA". The state/city tree is read from preferences when present; otherwise it is
 * requested, and the reply is stored there. An area list is requested each time a city is picked.
 * Choices cascade: a state rebuilds the city spinner, a city clears the areas and fetches new
 * ones, and the area reply fills the area spinner. success dispatches on the reply type; a
 * successful save pops this screen and posts an AddAddressEvent.
 */
package com.valrotia.store.ui.fragment.address;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import com.valrotia.store.R;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.addresses.AddressData;
import com.valrotia.store.network.volley.model.addresses.AddressesResponse;
import com.valrotia.store.network.volley.model.addresses.Area;
import com.valrotia.store.network.volley.model.addresses.AreaResponse;
import com.valrotia.store.network.volley.model.addresses.City;
import com.valrotia.store.network.volley.model.addresses.StateCity;
import com.valrotia.store.network.volley.model.addresses.StateCityResponse;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.EventBus.AddAddressEvent;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddAddressFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {

    private EditText editFName, editLName, editAddress, editPhone;
    private Spinner spinnerState, spinnerCity, spinnerArea;
    private AddressData addressData;
    /**
     * True only when an address was passed in. It selects the edit title, the Flag value 2 and the
     * AddressId field in the request.
     */
    private boolean isEditMode;
    private CheckBox chbDefaultAddress;
    private ScrollView scrollView;

    ArrayList<StateCity> stateCityList;
    /**
     * selectedCity, selectedState and selectedArea follow the spinners. Each is null while its
     * spinner shows its placeholder or has been reset by a choice above it.
     */
    City selectedCity;
    StateCity selectedState;
    Area selectedArea;
    private List<Area> areaList;

    /**
     * Set after the delayed city fill in edit mode, so the next area reply preselects the saved
     * area. Every area reply clears it.
     */
    private boolean displayAreaValue;

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.ADD_ADDRESS.name();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_address_frag, null);
    }

    private void focusOnView(final View view) {
        final Handler handler = new Handler();
        // Posting runs the scroll on a later turn of the main thread's message queue instead of
        // inside the validation call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, view.getTop());
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initComponent(view);
        Bundle bnd = getArguments();
        // Edit mode is entered only when the key is present; otherwise addressData stays null and
        // the form starts empty.
        if (bnd != null && bnd.containsKey("ADDRESSDATA")) {
            addressData = (AddressData) bnd.getSerializable("ADDRESSDATA");
            isEditMode = true;
        }

        TextView textTitle = (TextView) view.findViewById(R.id.textTitle);
        if (isEditMode) {
            textTitle.setText(getString(R.string.edit_address));
        } else {
            textTitle.setText(getString(R.string.title_add_address));
        }

        stateCityList = PreferenceUtils.getStateCityData();
        // A cached, non-empty list skips the network request. Otherwise the form is filled in
        // success once the StateCityResponse arrives.
        if(stateCityList !=null && stateCityList.size() > 0){
            displayAddressData(addressData);
        }else {
            requestForStateCity();
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu leaves this screen with no options items.
        menu.clear();
    }

    private void initComponent(View rootView) {
        rootView.findViewById(R.id.text_save_address).setOnClickListener(this);
        editFName = (EditText) rootView.findViewById(R.id.edit_fname);
        editLName = (EditText) rootView.findViewById(R.id.edit_lname);
        editAddress = (EditText) rootView.findViewById(R.id.edit_address_1);
        editPhone = (EditText) rootView.findViewById(R.id.edit_phone);
        spinnerState = (Spinner) rootView.findViewById(R.id.spinner_selext_state);
        spinnerCity = (Spinner) rootView.findViewById(R.id.spinner_select_lga);
        spinnerArea = (Spinner) rootView.findViewById(R.id.spinner_select_area);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        chbDefaultAddress = (CheckBox) rootView.findViewById(R.id.chb_address_default);
    }

    private void requestForStateCity() {
        RequestController.getStateCity(this);
        showHud("Please wait...");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.text_save_address:
                // Nothing is sent unless every field passes isValidValue.
                if (isValidValue())
                    saveAddress();
                break;
            default:
                break;
        }
    }


    private void saveAddress() {
        JSONObject json = getAddressJsonData();
        RequestController.saveAddress(this, json);
        showHud("Please Wait...");
    }

    void displayAddressData(AddressData data) {
        // Both callers pass the addressData field, so the null check and the data parameter refer
        // to the same object.
        if (addressData != null) {
            editFName.setText(data.getFirstName());
            editLName.setText(data.getLastName());
            editAddress.setText(data.getAddress());
            editPhone.setText(data.getPhone());
            chbDefaultAddress.setChecked(data.getIsDefault() == 1);

            // setAdapterToState sets selectedState right away, which the delayed setAdapterToCity
            // call below needs.
            setAdapterToState(addressData.getStateid());
            // fill the city spinner after the state selection has been applied
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AddAddressFragment.this.setAdapterToCity(addressData.getCityid());
                    displayAreaValue = true;
                }
            }, 250);
        } else {
            // No saved address: -1 is passed as the id to match, so selectedIndex normally stays 0
            // and "Select State" is shown.
            setAdapterToState(-1);
        }
    }

    private JSONObject getAddressJsonData() {
        String fName = editFName.getText().toString().trim();
        String lName = editLName.getText().toString().trim();
        String address = editAddress.getText().toString().trim();
        String phone = editPhone.getText().toString().trim();
        JSONObject json = new JSONObject();
        try {
            json.put("UserID", PreferenceUtils.getCurrentId());
            json.put("FirstName", fName);
            json.put("LastName", lName);
            json.put("Address", address);
            json.put("Phone", phone);
            // These read the current selections, which isValidValue requires to be past their
            // placeholders before saveAddress runs.
            json.put("State", selectedState.getStateName());
            json.put("LGA", selectedCity.getCityName());
            json.put("Area", selectedArea.getAreaName());

            //set extra json data to pass API
            json.put("StateID", selectedState.getStateId());
            json.put("CityID", selectedCity.getCityId());
            json.put("AreaID", selectedArea.getAreaId());


            // Flag 2 asks for an edit of AddressId; Flag 1 asks for a new address.
            if (isEditMode) {
                json.put("Flag", 2);     //To edit address
                json.put("AddressId", addressData.getId());
            } else {
                json.put("Flag", 1);     // To Add address
            }

            json.put("IsDefault", chbDefaultAddress.isChecked() ? 1 : 0);  // to make default address
        } catch (Exception e) {

        }
        return json;
    }

    /**
     * Rules are checked in order; the first failure shows its message and the rest are skipped.
     * Spinner position 0 is the placeholder and -1 means nothing is selected, so any position <= 0
     * counts as not chosen.
     */
    private boolean isValidValue() {
        boolean valid = false;

        String fName = editFName.getText().toString().trim();
        String address = editAddress.getText().toString().trim();
        int state = spinnerState.getSelectedItemPosition();
        int lga = spinnerCity.getSelectedItemPosition();
        int area = spinnerArea.getSelectedItemPosition();
        String phone = editPhone.getText().toString().trim();

        if (StringUtils.isNullOrEmpty(fName)) {
            editFName.setError(getString(R.string.error_enter_name));

            editFName.requestFocus();
            focusOnView(editFName);
        } else if (address.length() < 5) {
            editAddress.setError(getString(R.string.error_enter_address));
            editAddress.requestFocus();
            focusOnView(editAddress);
        } else if (state <= 0) {
            showSnackBar(getString(R.string.error_select_state));
        } else if (lga <= 0) {
            showSnackBar(getString(R.string.error_select_lga));
        } else if (area <= 0) {
            showSnackBar(getString(R.string.error_select_area));
        } else if (StringUtils.isNullOrEmpty(phone)) {
            editPhone.setError(getString(R.string.error_enter_phone));
            editPhone.requestFocus();
            focusOnView(editPhone);
        } else if (!StringUtils.isNullOrEmpty(phone) && phone.length() < 11) {
            editPhone.setError(getString(R.string.error_enter_valid_no));
            editPhone.requestFocus();
            focusOnView(editPhone);
        } else {
            valid = true;
        }

        return valid;
    }

    private void setAdapterToState(int selectedStateId) {
        if (stateCityList != null && stateCityList.size() > 0) {
            // Index 0 holds the placeholder, so spinner position p maps to list index p - 1.
            // Example: with 3 states and a match at list index 1, selectedIndex becomes 2.
            String[] itemArray = new String[stateCityList.size() + 1];
            int i = 0;
            int selectedIndex = 0;

            itemArray[i++] = "Select State";
            for (StateCity aStateCityList : stateCityList) {
                if (aStateCityList.getStateId() == selectedStateId) {
                    selectedIndex = i;
                }
                itemArray[i++] = aStateCityList.getStateName();
            }
            spinnerState.setAdapter(getSpinnerAdapter(itemArray));
            spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing the placeholder clears every selection below it and empties both
                    // lower spinners.
                    if (position == 0) {
                        selectedState = null;
                        selectedCity = null;
                        selectedArea = null;
                        spinnerCity.setAdapter(null);
                        spinnerArea.setAdapter(null);
                    } else {
                        selectedState = stateCityList.get(position - 1);
                        selectedCity = null;
                        selectedArea = null;
                        setAdapterToCity(-1);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spinnerState.setSelection(selectedIndex);
            if (selectedIndex > 0) {
                // Set directly, without waiting for the listener, so the delayed city fill in edit
                // mode finds the state already chosen.
                selectedState = stateCityList.get(selectedIndex - 1);
            }
        }

    }

    private void setAdapterToCity(int selectedCityId) {
        if (selectedState != null) {
            String[] itemArrayCity = new String[selectedState.getCity().size() + 1];
            int selectedIndex = -1;
            int i = 0;
            itemArrayCity[i++] = "Select City";
            for (City city : selectedState.getCity()) {
                if (city.getCityId() == selectedCityId) {
                    selectedIndex = i;
                }
                itemArrayCity[i++] = city.getCityName();
            }

            // The listener is cleared before the adapter is swapped, so the old listener does not
            // run for the new list.
            spinnerCity.setOnItemSelectedListener(null);
            spinnerCity.setAdapter(getSpinnerAdapter(itemArrayCity));
            spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        selectedCity = null;
                        selectedArea = null;
                        spinnerArea.setAdapter(null);
                    } else {
                        // Picking a city drops the old area list and requests a new one; the reply
                        // is handled in success as an AreaResponse.
                        selectedCity = selectedState.getCity().get(position - 1);
                        selectedArea = null;
                        spinnerArea.setAdapter(null);
                        showHud("Please Wait...");
                        RequestController.getArea(AddAddressFragment.this, selectedState.getStateId(), selectedCity.getCityId());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            spinnerCity.setSelection(selectedIndex);

            if (selectedIndex > 0) {
                // Preselection sets selectedCity directly, as it does for the state.
                selectedCity = selectedState.getCity().get(selectedIndex - 1);
            }
        }
    }

    ArrayAdapter<String> getSpinnerAdapter(String[] itemArray) {
        // Shared by all three spinners: a string list with the platform's default spinner and
        // dropdown layouts.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, itemArray);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return dataAdapter;
    }

    private void setAdapterToArea(int selectedAreaId) {
        if (areaList != null) {
            String[] itemArrayArea = new String[areaList.size() + 1];
            int selectedIndex = 0;
            int i = 0;
            itemArrayArea[i++] = "Select Area";
            for (Area area : areaList) {
                // An id of -1 normally leaves selectedIndex at 0, the "Select Area" placeholder.
                if (area.getAreaId() == selectedAreaId) {
                    selectedIndex = i;
                }
                itemArrayArea[i++] = area.getAreaName();
            }

            spinnerArea.setAdapter(getSpinnerAdapter(itemArrayArea));
            spinnerArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        selectedArea = null;
                    } else {
                        selectedArea = areaList.get(position - 1);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            spinnerArea.setSelection(selectedIndex);
        }
    }

    @Override
    public void error(NetworkError networkError) {
        if (isAlive()) {
            hideHud();
            // Any failed request hides the progress indicator and shows the error text.
            showSnackBar(networkError.getLocalizedMessage());
        }
    }

    @Override
    public void success(Object obj) {
        if (isAlive()) {
            hideHud();
            if (obj instanceof StateCityResponse) {
                StateCityResponse response = (StateCityResponse) obj;
                if (response.getResponseCode() == 200) {
                    stateCityList = response.getRESPONSE().getStateCity();
                    // Stored so that later visits to this screen skip the state/city request.
                    PreferenceUtils.putStateCityData(stateCityList);
                    displayAddressData(addressData);
                }
            } else if (obj instanceof AreaResponse) {
                AreaResponse response = (AreaResponse) obj;
                if (response.getResponseCode() == 200) {
                    areaList = response.getRESPONSE().getAreas();
                    // Only the first area reply after the edit-mode city fill preselects the saved
                    // area. Replies caused by later city picks pass -1.
                    if(displayAreaValue && addressData !=null){
                        setAdapterToArea(addressData.getAreaid());
                        }else {
                        setAdapterToArea(-1);
                        }
                    displayAreaValue = false;
                }
            } else if (obj instanceof AddressesResponse) {
                AddressesResponse addressResponse = (AddressesResponse) obj;
                if (addressResponse.getResponseCode() == 200) {
                    showToast(addressResponse.getResponseMessage());
                    // The screen is popped, then the saved address, or null when the reply has
                    // none, is posted for any subscribers.
                    popBackStack();
                    EventBus.getDefault().post(new AddAddressEvent(addressResponse.getAddressResponseData() == null ? null : addressResponse.getAddressResponseData().getAddress()));
                } else if (addressResponse.getResponseCode() == 701) {    // validation error
                    // The server's validation message is shown on the phone field.
                    editPhone.requestFocus();
                    editPhone.setError(addressResponse.getResponseMessage());
                } else {
                    showSnackBar(addressResponse.getResponseMessage());
                }
            }

        }
    }
}
