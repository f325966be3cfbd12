/*
 * Signs a shopper in as a guest by email, or hands off to a full login instead. requestService
 * checks the email and sends a guest-login request through RequestController with this fragment as
 * the RequestCallback, so replies arrive in success or error. Depending on the response code,
 * success finishes the activity, shows a message, or asks a yes/no question. The answer to that
 * question is stored in mergeCart and sent as a cart-confirmation request, whose own reply comes
 * back through success and ends in finishConfirmation. The login button starts LoginActivity for a
 * result and forwards a successful result to this fragment's activity.
 */
package com.valrotia.store.ui.fragment.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.checkout.ConfirmationAfterLoginResponse;
import com.valrotia.store.network.volley.model.checkout.GuestLoginResponse;
import com.valrotia.store.ui.activity.BaseActivity;
import com.valrotia.store.ui.activity.LoginActivity;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.util.Alert;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.RequestJsonUtil;
import com.valrotia.store.util.StringUtils;

import org.json.JSONObject;

public class GuestLoginFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback{

    private EditText editEmail;
    /**
     * Holds the answer from the confirmation dialog until finishConfirmation copies it into the
     * result extras as MERGE_CART. It stays false if the dialog never appeared.
     */
    private boolean mergeCart = false;

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        return inflater.inflate(R.layout.fragment_guest_login, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initComponent(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initComponent(View rootView){
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(this);
        rootView.findViewById(R.id.btnLoginNow).setOnClickListener(this);
        editEmail = (EditText) rootView.findViewById(R.id.usernameEdit);

        this.editEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // getView() is passed so the no-network and notification messages can be shown
                    // inside this fragment's layout. Returning false keeps the editor's default
                    // Done handling.
                    requestService(getView());
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches the one used when onClick starts LoginActivity. When that
        // activity returns RESULT_OK, its result code and data are passed on to this fragment's
        // activity, which then finishes. The superclass handler runs in every case.
        switch (requestCode){
            case 100:
                if( resultCode == Activity.RESULT_OK ){
                    getActivity().setResult(resultCode, data);
                    getActivity().finish();
                    break;
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void requestService(final View rootView) {

        if (NetworkMonitor.isNetworkAvailable()) {
            String emailId = this.editEmail.getText().toString();
            if (emailId.length() >= 6 && StringUtils.isValidEmail(emailId)) {
                editEmail.clearFocus();
                JSONObject json = RequestJsonUtil.getGuestLoginJson(emailId);
                // Connectivity is checked a second time after the JSON is built. Only when it
                // passes is the progress indicator shown and the request sent; otherwise hideHud
                // is called and nothing goes out.
                if (NetworkMonitor.isNetworkAvailable()) {
                    FragmentMessageUtils.hideNotificationMessage(rootView);
                    this.showHud("");
                    RequestController.guestLogin(this, json);
                }else{
                    this.hideHud();
                }
            } else {
                // Show error
                editEmail.setError(getString(R.string.error_email_invalid));
            }
        } else {

            editEmail.clearFocus();
            FragmentMessageUtils.showNoNetworkMessage(rootView, this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toolbarSubmitButon:
            case R.id.btnSubmit:
                requestService(this.getView());
                break;
            case R.id.btnLoginNow:
                Intent intent = new Intent( getActivity() ,LoginActivity.class );
                // SHOW_CLOSE is sent as false, and request code 100 ties the returned result to
                // onActivityResult.
                intent.putExtra("SHOW_CLOSE",false);
                startActivityForResult(intent,100);
                break;
        }
    }


    @Override
    public void error(NetworkError networkError) {
        // The reply can arrive after the fragment has gone or lost its view, and then nothing is
        // shown. Code 0 gets the no-network message and any other code its localized text. The
        // progress indicator is hidden after either message and also when networkError is null.
        if (!this.isAlive() || this.getView() == null) {
            return;
        }
        if (networkError != null) {
            if (networkError.code == 0) {
                FragmentMessageUtils.showNoNetworkMessage(this.getView(), this);
            } else
                showSnackBar(networkError.getLocalizedMessage());
        }
        this.hideHud();

    }

    @Override
    public void success(Object obj) {
        if (!this.isAlive()) {
            return;
        }
        hideHud();

        // Guest-login codes: 701 shows the server message. 200 stores the user detail with the
        // "guest" tag, removes the local cart, and ends the activity with RESULT_OK and no data.
        // 710 stores the user detail and opens the confirmation dialog. Any other code only leaves
        // the indicator hidden.
        if( obj instanceof GuestLoginResponse ){
            GuestLoginResponse response = (GuestLoginResponse) obj;
            if( response.getResponseCode() == 701) {
                this.showSnackBar(response.getResponseMessage());
            }
            else if( response.getResponseCode() == 200) {

                PreferenceUtils.setUserDetail(response.getRESPONSE().getUserDetail(),"guest");
                PreferenceUtils.removeLocalCart();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
            else if (response.getResponseCode() == 710) {

                PreferenceUtils.setUserDetail(response.getRESPONSE().getUserDetail(),"guest");
                confirmToUpdateCart(response);
            }
        }else if( obj instanceof ConfirmationAfterLoginResponse ){

            ConfirmationAfterLoginResponse response = (ConfirmationAfterLoginResponse) obj;
            if( response.getResponseCode() == 200) {
                this.finishConfirmation(null);
            }else if( response.getResponseCode() == 703 ){
                Alert.alert((BaseActivity) getActivity(), "", response.getResponseMessage(), new Runnable() {
                    @Override
                    public void run() {
                        finishConfirmation(null);
                    }
                });
            }
        }
    }


    /**
     * Removes the local cart and returns RESULT_OK with MERGE_CART taken from the dialog answer,
     * adding MESSAGE only for a non-null message, then finishes the activity. Both callers here
     * pass null, so they never set MESSAGE.
     */
    void finishConfirmation(String message){
        PreferenceUtils.removeLocalCart();
        Intent intent = new Intent();
        Bundle bnd = new Bundle();
        bnd.putBoolean("MERGE_CART",mergeCart);
        if( message!=null )
            bnd.putString("MESSAGE",message);
        intent.putExtras( bnd );
        getActivity().setResult( Activity.RESULT_OK, intent );
        getActivity().finish();
    }

    /**
     * Each button stores its choice in mergeCart before sending cartConfirmationJson with the same
     * boolean, so the request and the later MERGE_CART extra agree. setCancelable(false) means
     * back or an outside touch cannot close the dialog, so the user must pick one of the two
     * answers, and either one sends a request.
     */
    private void confirmToUpdateCart(final GuestLoginResponse loginResp) {

        AlertDialog.Builder builder = Alert.createAlert(getActivity(), "", loginResp.getResponseMessage());
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mergeCart = false;
                dialog.cancel();
                showHud("");
                JSONObject json = RequestJsonUtil.cartConfirmationJson(false);
                RequestController.cartConfirmationAfterLogin(GuestLoginFragment.this, json);
            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mergeCart = true;
                dialog.dismiss();
                showHud("");
                JSONObject json = RequestJsonUtil.cartConfirmationJson(true);
                RequestController.cartConfirmationAfterLogin(GuestLoginFragment.this, json);
            }
        });
        builder.setCancelable(false);
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
