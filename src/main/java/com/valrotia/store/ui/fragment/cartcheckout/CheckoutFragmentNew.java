/*
 * Shows the checkout screen: when the view is created it fetches the delivery addresses and a cart
 * summary, picks one address to show, and on proceed asks the server for a payment summary before
 * opening the payment screen. Every server reply arrives in success or error, which branch on the
 * response type and then on its response code. The chosen address stays in selectedAddress across
 * requests. selectedAddressId is set by an event posted while the address list is open, and it
 * steers which address the next fetch and display prefer. Codes 102 and 103 send the user back to
 * the cart instead.
 */
package com.valrotia.store.ui.fragment.cartcheckout;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.valrotia.store.network.volley.model.checkout.Cartitemsummary;
import com.valrotia.store.network.volley.model.checkout.DeliveryAddressResponse;
import com.valrotia.store.network.volley.model.checkout.DeliveryAddressResponseData;
import com.valrotia.store.network.volley.model.checkout.PaymentSummaryResponse;
import com.valrotia.store.ui.activity.BaseActivity;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.EventBus.MessageEvent;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.Alert;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.RequestJsonUtil;
import com.valrotia.store.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CheckoutFragmentNew extends BaseValrotiaFragment implements
        View.OnClickListener,RequestCallback {

    /**
     * Last successful address response. Its list is also handed to the address picker, so that
     * click relies on a load having finished.
     */
    private DeliveryAddressResponseData addressResponseData;
    /**
     * Address that is shown and used for payment. It persists between loads, so a later display
     * keeps it unless selectedAddressId matches another entry.
     */
    private AddressData selectedAddress;

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.CHECKOUT.name();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_checkout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView fragmentTitle = (TextView) view.findViewById(R.id.fragment_title);
        fragmentTitle.setText(getString(R.string.title_checkout));
        requestService(view);
    }

    /**
     * Hides any notification message left in rootView as the hud appears for a new request.
     */
    void showProgress(View rootView) {
        showHud("");
        FragmentMessageUtils.hideNotificationMessage(rootView);
    }

    private void showCartAddress(View rootView, AddressData address) {
        TextView textName = (TextView)rootView.findViewById(R.id.checkout_customer_name);
        TextView textMobile = (TextView)rootView.findViewById(R.id.checkout_customer_phone);
        TextView textAddress = (TextView)rootView.findViewById(R.id.checkout_address);
        TextView textlandmarkLga = (TextView)rootView.findViewById(R.id.checkout_landmark_lga);
        TextView textState = (TextView)rootView.findViewById(R.id.checkout_state);

        textName.setText(address.getFirstName()+" "+address.getLastName());
        textMobile.setText(address.getPhone());
        textAddress.setText(address.getAddress());
        textlandmarkLga.setText(address.getArea()+", "+address.getLga());
        textState.setText(address.getState());
    }

    /**
     * Each amount gets the same escaped symbol in front. The one exception is a delivery value of
     * tbd in any letter case, which is shown bare.
     */
    private void showCartSummery(View rootView,Cartitemsummary cartDetail) {
        TextView textSubTotal = (TextView)rootView.findViewById(R.id.checkout_subtotal);
        TextView textDeliveryCharge = (TextView)rootView.findViewById(R.id.checkout_delivery_charge);
        TextView textDiscount = (TextView)rootView.findViewById(R.id.checkout_discount);
        TextView textGrandTotal = (TextView)rootView.findViewById(R.id.checkout_grand_total);

        textSubTotal.setText("\u20a6"+cartDetail.getFormatSubtotal());
        if(cartDetail.getFormatDelivery().equalsIgnoreCase("tbd")){
            textDeliveryCharge.setText(cartDetail.getFormatDelivery());
        }else {
            textDeliveryCharge.setText("\u20a6" + cartDetail.getFormatDelivery());
        }
        textDiscount.setText("\u20a6" +cartDetail.getFormatDiscount());
        textGrandTotal.setText("\u20a6" + cartDetail.getFormatGrandTotal());
    }

    /**
     * Id taken from onEvent, where 0 means nothing has been picked. requestService sends it with
     * the address request, and displayAddress prefers the entry that matches it.
     */
    private int selectedAddressId;

    /**
     * A null response, a null list or an empty list shows the no-address message. Otherwise the
     * address section is revealed, and the select and proceed listeners are attached only at this
     * point.
     */
    private void displayAddress(View rootView,DeliveryAddressResponseData addressResponseData) {
        if(addressResponseData == null
                || addressResponseData.getAddressResponseData()==null
                || addressResponseData.getAddressResponseData().size()<=0){
            // display empty address
            FragmentMessageUtils.showNoAddressMessage(rootView,this);
        }else {
            rootView.findViewById(R.id.checkout_address_layout).setVisibility(View.VISIBLE);
            // A picked id wins when it is in the list. If no entry matches, the earlier
            // selectedAddress stays.
            if(selectedAddressId>0){
                for(AddressData addressData:addressResponseData.getAddressResponseData()){
                    if(addressData.getId()==selectedAddressId){
                        selectedAddress = addressData;
                        break;
                    }
                }
            }
            // Example: with no pick and addresses A (isDefault 0) and B (isDefault 1), B is
            // chosen. With no default entry, A, the first, is chosen.
            if(selectedAddress == null){
                selectedAddress = getConfirmAddress(addressResponseData.getAddressResponseData());
            }
            showCartAddress(rootView,selectedAddress);
            TextView textAddressCount = (TextView)rootView.findViewById(R.id.checkout_address_count);
            // Shows the list size, so three addresses read "3 saved".
            textAddressCount.setText(addressResponseData.getAddressResponseData().size()+" saved");
            rootView.findViewById(R.id.checkout_select_address).setOnClickListener(this);
            rootView.findViewById(R.id.checkout_proceed_button).setOnClickListener(this);
            showCartSummery(rootView,addressResponseData.getCartitemsummary());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears every item, so the checkout screen shows no options menu entries.
        menu.clear();
    }

    /**
     * Starts from the first entry, then replaces it with the first entry whose isDefault is 1.
     */
    private AddressData getConfirmAddress(List<AddressData> allAddressData) {
        AddressData confirmAddress = null;
        if(!StringUtils.isNullOrEmpty(allAddressData)){
            confirmAddress = allAddressData.get(0);
        }
        for (AddressData addressData:allAddressData){
            if(addressData.getIsDefault()==1){
                confirmAddress = addressData;
                break;
            }
        }
        return confirmAddress;
    }

    /**
     * Without network no request goes out. The no-network message gets this fragment as its
     * listener, and onClick maps error_dialog_positive_button back to this method.
     */
    private void requestService(View rootView) {
        if (NetworkMonitor.isNetworkAvailable()) {
            showProgress(rootView);
            RequestController.getDeliveryAddress(this, selectedAddressId);
        } else {
            FragmentMessageUtils.showNoNetworkMessage(rootView, this);
        }
    }


    @Override
    public void error(NetworkError networkError) {
        // The hud is hidden even when the view is gone. Code 0 is treated as lost connectivity and
        // gets the retry message; any other code shows the error's text in a snackbar.
        hideProgress();
        if (isAlive() && getView() != null) {
            if (networkError != null) {
                if (networkError.code == 0) {
                    FragmentMessageUtils.showNoNetworkMessage(getView(), this);
                } else {
                    showSnackBar(networkError.getLocalizedMessage());
                }
            }
        }
    }

    void hideProgress() {
        hideHud();
    }

    @Override
    public void success(Object obj) {
        // Replies that arrive after the view is destroyed are dropped without hiding the hud.
        if (isAlive() && getView() != null) {
            hideProgress();
            if(obj instanceof DeliveryAddressResponse){
                DeliveryAddressResponse response = (DeliveryAddressResponse)obj;
                // Codes 102 and 103 open the go-to-cart alert with no arguments. Only 200 fills
                // the screen; any other code just hides the hud.
                if(response.getResponseCode()==103 || response.getResponseCode()==102){
                    showCartAlert(response.getResponseMessage(),null);
                }else if(response.getResponseCode() == 200 ){
                    addressResponseData = ((DeliveryAddressResponse) obj).getDeliveryAddressResponseData();
                    displayAddress(getView(),addressResponseData);
                }
            }else if(obj instanceof PaymentSummaryResponse){
                PaymentSummaryResponse response = (PaymentSummaryResponse)obj;
                // For 103, the non-empty dropitem and solditem strings are passed to the cart,
                // whose requestService copies them into its cart detail request. Any other code
                // moves on to payment.
                if(response.getResponseCode()==103){
                    Bundle bnd = new Bundle();
                    if(!StringUtils.isNullOrEmpty(response.getPaymentSummaryResponseData().getDropitem())){
                        bnd.putString("dropitem",response.getPaymentSummaryResponseData().getDropitem());
                    }
                    if(!StringUtils.isNullOrEmpty(response.getPaymentSummaryResponseData().getSolditem())){
                        bnd.putString("solditem",response.getPaymentSummaryResponseData().getSolditem());
                    }
                    showCartAlert(response.getResponseMessage(),bnd);
                }else {
                    proceedToPay();
                }
            }
        }
    }


    /**
     * The alert's button pops back to the home page first and then pushes the cart with bnd, which
     * may be null.
     */
    void showCartAlert(String message,final Bundle bnd) {
        Alert.alert((BaseActivity) getActivity(),"",message,"Go to cart", new Runnable() {
            @Override
            public void run() {
                popBackStackToHomePage();
                pushFragment(FRAGMENTS.CART,bnd);
            }
        });
    }


        @Override
    public void onClick(View view) {
        Bundle bnd = new Bundle();
        switch (view.getId()){
            case R.id.checkout_select_address:
                // The subscription is made before the address list opens, so the AddressData it
                // posts reaches onEvent. The guard matters on repeated taps, because EventBus
                // rejects registering the same subscriber twice.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                bnd.putBoolean("select_address",true);
                // Both selectedAddress and addressResponseData are read here, so this needs a
                // displayed address.
                bnd.putInt("selected_id",selectedAddress.getId());
                bnd.putSerializable("ADDRESSDATA", addressResponseData.getAddressResponseData());
                pushFragment(FRAGMENTS.MY_ADDRESS, bnd);
                break;
            case R.id.checkout_proceed_button:
                showProgress(getView());
                // The payment summary request carries only the selected address id. Its reply
                // lands in success as a PaymentSummaryResponse.
                JSONObject json = RequestJsonUtil.paymentSummaryJson(selectedAddress.getId());
                RequestController.proceedPaymentSummary(this,json);
                break;
            case R.id.error_dialog_positive_button:
                requestService(getView());
                break;
                
            case R.id.button_add_add:
                pushFragment(FRAGMENTS.ADD_ADDRESS);
                break;
        }
    }

    /**
     * Passes the whole address object to the payment summary screen under DELIVERY_ADDRESS.
     */
    void proceedToPay(){
        if(selectedAddress == null){
            showToast("Select Address first");
        }else {
            Bundle bnd = new Bundle();
            bnd.putSerializable("DELIVERY_ADDRESS", selectedAddress);
            pushFragment(FRAGMENTS.PAYMENT_SUMMARY,bnd);
        }
    }

    /**
     * Only an AddressData message is taken. Its id is recorded for the next requestService, which
     * onViewCreated runs when the view is created again. Unregistering means later messages are
     * ignored until the next pick.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        if(event.message instanceof AddressData){
            selectedAddressId = ((AddressData)event.message).getId();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Covers a pick that was opened but never answered, so the bus keeps no reference to a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}
