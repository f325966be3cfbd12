/*
 * Shows the user's saved addresses in a list, and lets the user add, edit or remove one, or pick
 * one when opened in select mode. The list comes either from an address list passed in the
 * arguments under "ADDRESSDATA" or from a server request. The anonymous AddressClickListener
 * handles row actions. Picking posts a MessageEvent on the default EventBus and goes back, editing
 * pushes the add-address screen with the item, and removing asks for confirmation before sending a
 * removal request. Both requests report back through success and error, and success picks the
 * default address id before redrawing. The selectAddress and selectAddressId fields are set in
 * initComponent and read each time an adapter is built.
 */
package com.valrotia.store.ui.fragment.address;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.addresses.AddressData;
import com.valrotia.store.network.volley.model.addresses.AddressesResponse;
import com.valrotia.store.ui.adapters.AddressAdapter;
import com.valrotia.store.ui.callback.AddressClickListener;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.EventBus.MessageEvent;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.Alert;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.RequestJsonUtil;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * This fragment will display saved address
 */

public class MyAddressFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {

    /**
     * True only when the arguments hold "select_address" set to true; in that mode a row tap hands
     * the address back to the previous screen.
     */
    private boolean selectAddress;
    /**
     * Id passed to the adapter as the selected address: read from "selected_id" in select mode,
     * then replaced by the default address of each fetched response.
     */
    private int selectAddressId;
    AddressClickListener listener = new AddressClickListener() {
        @Override
        public void onSelect(AddressData addressData) {
            // Outside select mode a tap on a row does nothing.
            if (selectAddress) {
                // The event is posted before popping back, so whoever listens receives the chosen
                // address.
                EventBus.getDefault().post(new MessageEvent(addressData));
                popBackStack();
            }

        }

        @Override
        public void onEdit(AddressData addressData) {
            Bundle bnd = new Bundle();
            // The add-address screen receives the single item as a serializable extra under
            // "ADDRESSDATA".
            bnd.putSerializable("ADDRESSDATA", addressData);
            pushFragment(FRAGMENTS.ADD_ADDRESS, bnd);
        }

        @Override
        public void onRemove(AddressData addressData) {
            confirmationDialog(addressData);
        }
    };

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    private void removeAddress(AddressData addressData) {
        // The HUD shown here is hidden again in success or error, which also receive the removal's
        // result.
        showProgress(getView());
        // The removal is sent through saveAddress with a body built from the address id alone.
        RequestController.saveAddress(this, RequestJsonUtil.getRemoveJson(addressData.getId()));
    }

    private void showProgress(View view) {
        showHud("");
        FragmentMessageUtils.hideNotificationMessage(view);
    }

    private void confirmationDialog(final AddressData addressData) {

        // Cancel passes no action, so only OK leads to removeAddress for this address.
        Alert.alert(getMainActivity(), getActivity().getString(R.string.my_address_confirmation_title),
                getActivity().getString(R.string.my_address_confirmation_msg), getActivity().getString(R.string.cancel), null, getActivity().getString(R.string.ok),
                new Runnable() {
                    @Override
                    public void run() {
                        removeAddress(addressData);
                    }
                }, false, true);

    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.MY_ADDRESS.name();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_address, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initComponent(view);
        // initComponent runs before the superclass hook, so the list and request are already set
        // up when the base class sees the view.
        super.onViewCreated(view, savedInstanceState);
    }

    void initComponent(View rootView) {
        ((TextView) rootView.findViewById(R.id.message_text)).setText(getString(R.string.my_address_nodata));
        rootView.findViewById(R.id.add_for_business_btn).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.add_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both the key check and the false default make a missing or non-boolean entry count
            // as not selecting.
            selectAddress = bundle.containsKey("select_address") && bundle.getBoolean("select_address", false);
            if (selectAddress) {
                // Outside select mode selectAddressId keeps 0 until a fetched response sets it.
                selectAddressId = bundle.getInt("selected_id");
            }
        }
        if (bundle != null && bundle.containsKey("ADDRESSDATA")) {
            @SuppressWarnings("unchecked")
            ArrayList<AddressData> addressData = (ArrayList<AddressData>) bundle.getSerializable("ADDRESSDATA");
            // Both branches make the same call, so a passed list is shown the same way with or
            // without select mode.
            if (bundle.containsKey("select_address"))
                displayAddresses(rootView, addressData);
            else
                displayAddresses(rootView, addressData);
            // Removing the key from the kept arguments means a recreated view, such as one shown
            // again from the back stack, fetches a fresh list instead of reusing the passed one.
            bundle.remove("ADDRESSDATA");
        } else
            fetchAddressService(rootView);

    }

    @Override
    public void error(NetworkError networkError) {
        // Results may arrive after the fragment is gone, so nothing, not even the HUD, is touched
        // unless it is alive and still has a view.
        if (isAlive() && getView() != null) {
            if (networkError != null) {
                // Code 0 shows the no-network message with this fragment as its click listener,
                // whose retry buttons are handled in onClick; any other code shows a snackbar.
                if (networkError.code == 0)
                    FragmentMessageUtils.showNoNetworkMessage(getView(), this);
                else
                    showSnackBar(networkError.getLocalizedMessage());
            }
            hideHud();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Bundle bundle = getArguments();
        // In select mode the options menu is cleared, so only picking, editing and removing are
        // offered.
        if (bundle != null && bundle.getBoolean("select_address", false))
            menu.clear();
    }

    @Override
    public void success(Object obj) {
        if (isAlive()) {
            hideHud();
            if (obj instanceof AddressesResponse) {
                AddressesResponse response = (AddressesResponse) obj;
                // Only a 200 response with a live view redraws the list; other codes leave the
                // screen as it was, with the HUD hidden.
                if (response.getResponseCode() == 200 && getView() != null) {
                    if (!StringUtils.isNullOrEmpty(response.getAddressResponseData().getAddress())) {
                        for (AddressData addressData : response.getAddressResponseData().getAddress()) {
                            // The first address with isDefault 1 becomes the selected id; if none
                            // has it, the earlier value stays.
                            if (addressData.getIsDefault() == 1) {
                                selectAddressId = addressData.getId();
                                break;
                            }
                        }
                    }
                    // A null or empty address list reaches displayAddresses, which shows the
                    // no-address message.
                    displayAddresses(getView(), response.getAddressResponseData().getAddress());
                }
            }
        }
    }

    private void displayAddresses(View rootView, List<AddressData> addressData) {
        if (addressData != null) {
            int size = addressData.size();
            // Each call builds a new adapter from the given list, replacing any previous one.
            if (size > 0) {
                ((RecyclerView) rootView.findViewById(R.id.add_list_view)).setAdapter(new AddressAdapter(addressData, listener,
                        selectAddress, selectAddressId));
                // With 3 or more addresses the add button is hidden; for example 2 addresses keep
                // it visible and a third hides it.
                if (size >= 3) {
                    rootView.findViewById(R.id.add_for_business_btn).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.add_for_business_btn).setVisibility(View.VISIBLE);
                }
            } else {
                FragmentMessageUtils.showNoAddressMessage(rootView, this);
            }
        } else {
            FragmentMessageUtils.showNoAddressMessage(rootView, this);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_for_business_btn:
                pushFragment(FRAGMENTS.ADD_ADDRESS);
                break;

            case R.id.cd_btn_error:
            case R.id.cd_btn_netWork_error:
                // A retry happens only when the network is available; otherwise the error message
                // stays on screen.
                if (NetworkMonitor.isNetworkAvailable()) {
                    FragmentMessageUtils.hideNotificationMessage(getView());
                    fetchAddressService(getView());
                }
                break;
        }

    }


    private void fetchAddressService(View view) {
        showProgress(view);
        RequestController.getAddresses(this);
    }

}
