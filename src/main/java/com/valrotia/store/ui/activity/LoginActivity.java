/*
 * Runs the sign-in screen. It pushes the login fragment, starts Facebook or Google sign-in through
 * a SocialMediaHelper, and offers processLogin, processRegistration and processForgotPassword,
 * which show a progress hud and send JSON requests through RequestController with this activity as
 * the callback. Every reply arrives in success or error. processToSuccess then dispatches on the
 * response class and code: it may store user details, open a resend-verification dialog, or ask
 * whether to merge the cart. The activity ends through forwardToHome or finishConfirmation, and
 * both put a MERGE_CART flag into an Intent bundle.
 */
package com.valrotia.store.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.callback.SocialAuthListener;
import com.valrotia.store.enums.SocialType;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.BaseResponse;
import com.valrotia.store.network.volley.model.checkout.ConfirmationAfterLoginResponse;
import com.valrotia.store.network.volley.model.login.ForgotPasswordResponse;
import com.valrotia.store.network.volley.model.login.LoginResponse;
import com.valrotia.store.network.volley.model.login.RegistrationResponse;
import com.valrotia.store.network.volley.model.login.ResendVerificationResponse;
import com.valrotia.store.ui.model.ANIMATION_TYPE;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.SocialAuthError;
import com.valrotia.store.ui.model.SocialProfile;
import com.valrotia.store.util.Alert;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.RequestJsonUtil;
import com.valrotia.store.util.SocialMediaHelper;
import com.valrotia.store.util.StringUtils;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, RequestCallback, SocialAuthListener<SocialProfile> {
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * there; onExecute uses it to move social-login handling onto that thread.
     */
    Handler handler = new Handler();
    /**
     * Created on the first social button tap and reused afterwards; each tap only changes its
     * SocialType before calling initProcess.
     */
    private SocialMediaHelper mSocialProvider = null;
    /**
     * Set true when a social sign-in starts and cleared only in onError. While it is true,
     * onActivityResult forwards results to mSocialProvider, which both login methods create before
     * setting this flag's path in motion.
     */
    private boolean mIsSocialLogin;
    /**
     * Set only by the merge-cart dialog buttons and returned as MERGE_CART; it stays false when no
     * dialog was answered.
     */
    private boolean mergeCart = false;

    @Override
    public String getActivityName() {
        return ACTIVITIES.LOGIN_ACTIVITY.name();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initComponent();
    }

    private void initComponent() {
        pushFragment(FRAGMENTS.LOGIN, ANIMATION_TYPE.NONE);
        findViewById(R.id.facebook_btn).setOnClickListener(this);
        findViewById(R.id.google_plus_btn).setOnClickListener(this);
    }

    /**
     * Runs on every resume. It records that the login screen has appeared and blanks the toolbar
     * title and logo, null-checking each bar first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PreferenceUtils.setLoginAppeared(true);
        ActionBar actionBar = getSupportActionBar();
        Toolbar toolbar = getActionBarToolbar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        if (toolbar != null) {
            toolbar.setLogo(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Skip records the choice and finishes through forwardToHome(null), which sets no result
     * because no LoginResponse is given; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_skip:
                PreferenceUtils.setLoginSkipped(true);
                forwardToHome(null);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facebook_btn:
                facebookLogin();
                break;
            case R.id.google_plus_btn:
                googleLogin();
                break;
        }
    }

    private void facebookLogin() {
        mIsSocialLogin = true;
        if (mSocialProvider == null)
            mSocialProvider = new SocialMediaHelper(this, this);
        mSocialProvider.setSocialType(SocialType.FACEBOOK);
        mSocialProvider.initProcess();
    }

    /**
     * Logs out the Google client first, then posts the rest to handler. A profile with a null or
     * empty email ends with a snackbar instead of a server login.
     */
    @Override
    public void onExecute(SocialType provider, final SocialProfile socialProfile) {
        SocialMediaHelper.logoutGoogleClient();
        handler.post(new Runnable() {
            @Override
            public void run() {
                mIsSocialLogin = true;
                if (socialProfile.getEmail() != null && !socialProfile.getEmail().isEmpty()) {
                    processSocialLogin(socialProfile);
                } else {
                    showSnackBar(LoginActivity.this.getString(R.string.social_email_not_found));
                }
            }
        });
    }

    /**
     * Clears the social flag so later activity results are no longer forwarded, and ends the
     * social session before telling the user.
     */
    @Override
    public void onError(SocialAuthError e) {
        mIsSocialLogin = false;
        SocialMediaHelper.logoutSession();
        showSnackBar(LoginActivity.this.getString(R.string.social_login_fail));
    }

    /**
     * Results are forwarded only during a social sign-in; at other times only the base class sees
     * them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mIsSocialLogin)
            mSocialProvider.onActivityResult(requestCode, resultCode, data);
    }

    private void googleLogin() {
        mIsSocialLogin = true;
        if (mSocialProvider == null)
            mSocialProvider = new SocialMediaHelper(this, this);
        mSocialProvider.setSocialType(SocialType.GOOGLE);
        mSocialProvider.initProcess();
    }

    /**
     * Failures are shown only while the activity is alive, and the hud is hidden inside that
     * check.
     */
    @Override
    public void error(NetworkError networkError) {
        if (isAlive()) {
            hideHud();
            showSnackBar(networkError.getLocalizedMessage());
        }
    }

    @Override
    public void success(Object obj) {
        processToSuccess(obj);
    }

    /**
     * obj must be a BaseResponse, because it is cast before any type check. The hud is hidden even
     * when the activity is no longer alive, but nothing else runs then. Each response class has
     * its own code table; for example, a LoginResponse with code 200 and a user detail saves the
     * user, clears the local cart, stores the logout id and finishes through forwardToHome.
     */
    void processToSuccess(Object obj) {
        hideHud();
        if (isAlive()) {
            BaseResponse response = (BaseResponse) obj;
            if (obj instanceof LoginResponse) {
                LoginResponse loginResp = (LoginResponse) obj;
                if (response.getResponseCode() == 200) {
                    if (loginResp.getRESPONSE().getUserDetail() != null) {
                        PreferenceUtils.setUserDetail(loginResp.getRESPONSE().getUserDetail(), "login");
                        PreferenceUtils.removeLocalCart();
                        // Appending the empty string turns the numeric logout id into a String for
                        // storage.
                        PreferenceUtils.setLogoutId(loginResp.getRESPONSE().getUserDetail().getLogoutid() + "");
                        showToast(getString(R.string.login_sucess));
                        forwardToHome(loginResp);
                    } else {
                        showToast(getString(R.string.login_failed));
                    }
                } else if (response.getResponseCode() == 702) {
                    // The resend dialog needs a user id, so without a user detail nothing is shown
                    // for this code.
                    if (((LoginResponse) response).getRESPONSE().getUserDetail() != null) {
                        showResendEmailDialog(response.getResponseMessage(), ((LoginResponse) response).getRESPONSE().getUserDetail().getUserid());
                    }
                } else if (response.getResponseCode() == 710) { //merge cart
                    // The user detail is stored before asking, so it is already saved whichever
                    // button is chosen.
                    PreferenceUtils.setUserDetail(loginResp.getRESPONSE().getUserDetail(), "login");
                    confirmToUpdateCart(loginResp);
                } else {
                    Alert.alert(this, "", response.getResponseMessage());
                }
            } else if (obj instanceof RegistrationResponse) {
                if (response.getResponseCode() == 702) {
                    showResendEmailDialog(response.getResponseMessage(), ((RegistrationResponse) response).getRESPONSE().getUserid());
                } else if (response.getResponseCode() == 200) {
                    Alert.alert(this, "", response.getResponseMessage());
                    // Pops only when the back stack has more than one entry: with a count of 2 the
                    // top fragment is removed, and with 1 the base fragment stays.
                    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                        popBackStack();
                    }
                } else if (response.getResponseCode() == 701) {
                    Alert.alert(this, "", response.getResponseMessage());
                } else {
                    showSnackBar(response.getResponseMessage());
                }
            } else if (obj instanceof ResendVerificationResponse) {
                if (response.getResponseCode() == 200) {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                        popBackStack();
                    }
                }
                // The message is shown for every code, after the pop that happens only on 200.
                Alert.alert(this, "", response.getResponseMessage());

            } else if (obj instanceof ForgotPasswordResponse) {
                if (response.getResponseCode() == 200) {
                    Alert.alert(this, "", response.getResponseMessage());
                } else if (response.getResponseCode() == 702) {
                    showResendEmailDialog(response.getResponseMessage(), ((ForgotPasswordResponse) response).getRESPONSE().getUserid());
                } else {
                    Alert.alert(this, "", response.getResponseMessage());
                }
            } else if (obj instanceof ConfirmationAfterLoginResponse) {
                if (response.getResponseCode() == 200) {
                    ConfirmationAfterLoginResponse confirmResponse = (ConfirmationAfterLoginResponse) obj;
                    // The cart count changes only for a non-empty item list; a null response or an
                    // empty list leaves the stored count as it was.
                    if (confirmResponse.getRESPONSE() != null && !StringUtils.isNullOrEmpty(confirmResponse.getRESPONSE().getCartitemlist())) {
                        PreferenceUtils.setCartCount(confirmResponse.getRESPONSE().getCartitemlist().size());
                    }
                    finishConfirmation(null);
                } else if (response.getResponseCode() == 703) {
                    Alert.alert(LoginActivity.this, "", response.getResponseMessage(), new Runnable() {
                        @Override
                        public void run() {
                            finishConfirmation(null);
                        }
                    });
                }
            }
        }
    }

    /**
     * Clears the local cart, returns RESULT_OK with MERGE_CART and an optional MESSAGE, then
     * finishes. Both callers here pass null, so the shown code never sets MESSAGE.
     */
    void finishConfirmation(String message) {
        PreferenceUtils.removeLocalCart();
        Intent intent = new Intent();
        Bundle bnd = new Bundle();
        bnd.putBoolean("MERGE_CART", mergeCart);
        if (message != null)
            bnd.putString("MESSAGE", message);
        intent.putExtras(bnd);
        LoginActivity.this.setResult(RESULT_OK, intent);
        LoginActivity.this.finish();
    }

    /**
     * The dialog cannot be cancelled, so the user must pick Yes or No. Each choice records
     * mergeCart, shows the hud and sends a cart confirmation request with the matching flag, using
     * this activity as the callback.
     */
    private void confirmToUpdateCart(final LoginResponse loginResp) {
        final AlertDialog.Builder builder = Alert.createAlert(this, "", loginResp.getResponseMessage());
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mergeCart = false;
                dialog.cancel();
                showHud();
                JSONObject json = RequestJsonUtil.cartConfirmationJson(false);
                RequestController.cartConfirmationAfterLogin(LoginActivity.this, json);
            }
        });
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mergeCart = true;
                        dialog.dismiss();
                        showHud();
                        JSONObject json = RequestJsonUtil.cartConfirmationJson(true);
                        RequestController.cartConfirmationAfterLogin(LoginActivity.this, json);
                    }
                });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Cancel sits in the positive button slot and Resend in the negative slot. Resend sends the
     * user id and shows a hud, which processToSuccess hides when the reply arrives.
     */
    private void showResendEmailDialog(String message, final int userId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Resend", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RequestController.resendEmail(LoginActivity.this, RequestJsonUtil.getResendEmailJson(userId));
                showHud("Please Wait...");
            }
        });
        builder.show();
    }

    /**
     * Puts the login RESPONSE and MERGE_CART into a bundle. setResult is called only when
     * loginResp is non-null, using the same Intent the extras are added to afterwards; with null,
     * the activity finishes without setting a result here.
     */
    public void forwardToHome(LoginResponse loginResp) {
        Intent intent = new Intent();
        Bundle bnd = new Bundle();
        if (loginResp != null) {
            setResult(RESULT_OK, intent);
            bnd.putSerializable("MYCART_LOGIN_RESPONSE", loginResp.getRESPONSE());
        }
        bnd.putBoolean("MERGE_CART", mergeCart);
        intent.putExtras(bnd);
        LoginActivity.this.finish();
    }

    //    ============= EXTERNAL SIGNUP/REQUEST/ACTION ===============
    public void processLogin(String username, String password) {
        // Direct login passes false as the last flag to the shared login/sign-up JSON builder; the
        // reply comes back through success or error.
        showHud(getString(R.string.please_wait_dot));
        JSONObject json = RequestJsonUtil.getLoginSignUpJsonRequest(username, password, false);
        RequestController.loginUser(this, json);
    }

    public void processSocialLogin(SocialProfile profile) {
        showHud(getString(R.string.please_wait_dot));
        JSONObject json = RequestJsonUtil.getLoginJsonRequest(profile);
        // Unlike processLogin, this calls loginUser with an extra true argument and builds its
        // JSON from the social profile.
        RequestController.loginUser(this, json, true);
    }

    public void processRegistration(String firstName, String lastName, String username, String password) {
        showHud(getString(R.string.please_wait_dot));
        // Uses the same JSON builder as processLogin, with names added, and sends the result to
        // the sign-up endpoint call.
        JSONObject json = RequestJsonUtil.getLoginSignUpJsonRequest(firstName, lastName, username, password, false);
        RequestController.signUp(this, json);
    }

    public void processForgotPassword(String username) {
        showHud(getString(R.string.please_wait_dot));
        JSONObject json = RequestJsonUtil.getForgotPasswordJson(username);
        RequestController.forgotPassword(this, json);
    }

    /**
     * Cancels pending requests under the three fragment names before super.onDestroy. The social
     * helper is cleared only if a social button was ever tapped.
     */
    @Override
    protected void onDestroy() {
        RequestController.cancelRequest(FRAGMENTS.LOGIN.name());
        RequestController.cancelRequest(FRAGMENTS.REGISTRATION.name());
        RequestController.cancelRequest(FRAGMENTS.FORGOT_PASSWORD.name());
        super.onDestroy();
        if (mSocialProvider != null)
            mSocialProvider.clear();
    }
}
