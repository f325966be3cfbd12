/*
 * Routes app startup. After a Google Play services check, it reports the first launch once,
 * fetches the layout configuration, may auto-login, and then opens the intro, login or home
 * screen. Requests go through RequestController, and each reply returns to success or error, which
 * pick the next step by response type. Preferences hold the shared state: the first-launch flag,
 * cached image, visual and app configuration, the build version and the login flags. When all
 * three configurations are cached, routing starts at once while fresh configuration is still
 * fetched and saved.
 */
package com.valrotia.store.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.BaseResponse;
import com.valrotia.store.network.volley.model.config.ConfigResponse;
import com.valrotia.store.network.volley.model.login.LoginResponse;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.config.UiConfigModel;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PlayServicesUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.RequestJsonUtil;
import com.valrotia.store.util.Utils;

public class SwitchActivity extends BaseActivity implements RequestCallback {

	/**
	 * Set when routing began from cached configuration; onDestroy then leaves the config request
	 * running so its reply is still saved.
	 */
	private boolean routedFromCache;

	/**
	 * Retry action of the snackbar shown by showRetryMessage; it restarts the whole startup
	 * sequence.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			startServiceCalling();
		}
	};

	/**
	 * Start Login activity
	 */
	public void forwardToLogin() {
		final Intent intent = new Intent(this, LoginActivity.class);
		// This screen stays open, so onActivityResult receives request code 105 and re-evaluates
		// the route.
		startActivityForResult(intent, 105);
	}


	/**
	 * decide to forward for JoyRide/Login/Home screen
	 */
	void continueToNextScreen() {
		// Checks run in order: an unfinished intro wins even for a logged-in user, and the login
		// screen opens only when no login flag is set.
		if (!PreferenceUtils.isJoyRideComplete()) {
			forwardToJoyRide();
		} else if (PreferenceUtils.isLogin() || PreferenceUtils.isLoginAppeared() ||
				PreferenceUtils.isLoginSkipped()) {
			forwardToHome();
		} else {
			forwardToLogin();
		}
	}

	void continueToNextService() {
		// A logged-in user is logged in again with the stored email; the LoginResponse comes back
		// through success, which then calls afterLoginSuccess.
		if (PreferenceUtils.isLogin()) {
			showProgress();
			RequestController.autoLogin(this,
					RequestJsonUtil.getLoginSignUpJsonRequest( PreferenceUtils.getUserEmailId(), "", true));
		} else {
			afterLoginSuccess();
		}
	}

	/**
	 * Call First TIme Config
	 */
	void startServiceCalling() {
		if (NetworkMonitor.isNetworkAvailable()) {
			showProgress();
			// The flag is set in success once the first-launch post gets a reply, so a fresh
			// install posts first and then re-enters here.
			if (PreferenceUtils.isFirstTimeLaunch()) {
				int buildVersion = PreferenceUtils.getBuildVersion();
				if (41 > buildVersion) {
					// Cleared before the cache check, so configuration stored by an older build
					// never triggers routing from cache.
					PreferenceUtils.removeAllConfig();
				}

				// Continue with cached config while the config is refreshed
				if (PreferenceUtils.getImageConfiguration() != null && PreferenceUtils.getVisualConfiguration() != null
					&& PreferenceUtils.getAppConfiguration() != null ){
					routedFromCache = true;
					continueToNextService();
				}
				// Fetched even when routing has already started, so the cached configuration is
				// refreshed.
				RequestController.getLayoutConfiguration(this, RequestJsonUtil.configRequestJson());
			} else {
				RequestController.postFirstLaunch(this);
			}
		} else {
			// Without a network nothing is requested; the snackbar's retry runs this method again.
			showRetryMessage(getString(2131231046));
		}
	}

	void afterLoginSuccess() {
		Intent intent = getIntent();
		String action = intent.getAction();
		String data = intent.getDataString();

		// A launch from an ACTION_VIEW link with data goes straight home with that link, skipping
		// the intro and login checks.
		if (Intent.ACTION_VIEW.equals(action) && data != null) {
			forwardToHome(data);
		} else {
			continueToNextScreen();
		}
	}

	/**
	 * Forward to JoyRide if needed
	 */
	public void forwardToJoyRide() {
		final Intent intent = new Intent(this, AppIntroActivity.class);
		startActivityForResult(intent, 203);
	}

	/**
	 * Forward to Home screen
	 */
	public void forwardToHome(String data) {
		final Intent intent = new Intent(this, HomeActivity.class);
		if (data != null) {
			intent.putExtra("action_browse", true);
			intent.putExtra("action_browse_data", data);
		}
		startActivity(intent);
		// Home replaces this screen, unlike the intro and login screens, which return a result
		// here.
		finish();
	}

	public void forwardToHome() {
		forwardToHome(null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 203:
			case 105:
				// The result code is ignored and the route is rebuilt from preferences, so if the
				// intro did not mark itself complete it starts again.
				continueToNextScreen();
				break;
		}
	}

	void showProgress() {
		findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
	}

	void hideProgress() {
		findViewById(R.id.progressBar).setVisibility(View.GONE);
	}

	@Override
	public String getActivityName() {
		return ACTIVITIES.SWITCH_ACTIVITY.name();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968841);

		if (!Utils.isSimulator() && PlayServicesUtils.checkGooglePlaySevices(this)) {
			startServiceCalling();
		}
	}

	/**
	 * Called only when routing follows a fresh config reply, not on the cached path.
	 */
	void refershPreference() {
		int buildVersion = PreferenceUtils.getBuildVersion();
		// Clear data stored by an older build
		if (41 > buildVersion) {
			PreferenceUtils.clearAllData();
			PreferenceUtils.saveShopPage(null);
			PreferenceUtils.putAllRecentItems(null);
			PreferenceUtils.saveHomePageLayoutId(0);
			// Storing 41 makes the reset run once; later calls only set the update-dialog flag.
			PreferenceUtils.setBuildVersion(41);
		}
		PreferenceUtils.saveUpdateAppDialog(true);
	}

	@Override
	protected void onDestroy() {
		// Pending login requests are cancelled when the screen is destroyed, and config requests
		// unless routing already started from the cache. The callbacks below also check isAlive,
		// except that a config response is still saved.
		if (!routedFromCache) {
			RequestController.cancelRequest("CONFIG");
		}
		RequestController.cancelRequest(FRAGMENTS.LOGIN.name());
		super.onDestroy();
	}

	@Override
	public void error(NetworkError error) {
		if (isAlive()) {
			hideProgress();
			showRetryMessage(error.getLocalizedMessage());
		}
	}

	void showRetryMessage(String msg) {
		hideProgress();
		showSnackBar(msg, "Retry", listener);
	}

	@Override
	public void success(Object response) {
		// Config replies are handled even after the screen is gone, so fresh configuration is
		// still saved; login and other replies are dropped then.
		if (isAlive() || response instanceof ConfigResponse) {
			if (response instanceof LoginResponse) {
				LoginResponse userResponse = ((LoginResponse) response);
				// User details are saved only for a 200 reply that carries a user;
				// afterLoginSuccess runs either way, so a failed auto-login still moves on.
				if (userResponse.getResponseCode() == 200 && userResponse.getRESPONSE() != null &&
						userResponse.getRESPONSE().getUserDetail() != null) {
					PreferenceUtils.setUserDetail(userResponse.getRESPONSE().getUserDetail(), null);
					if (userResponse.getRESPONSE().getUserDetail().getEmailStatus() && PreferenceUtils.isGuest()) {
						PreferenceUtils.setAppState("logout");
					}
				}
				afterLoginSuccess();
			} else if (response instanceof ConfigResponse) {
				ConfigResponse configResponse = (ConfigResponse) response;
				// Read before saving, so routing from this reply happens only when no image
				// configuration was cached beforehand.
				boolean showGoToNext = PreferenceUtils.getImageConfiguration() == null;
				if(configResponse.getResponse() != null && configResponse.getResponse().getData() != null){
					UiConfigModel config = configResponse.getResponse().getData();
					if (config.getImageConfig() != null) {
						PreferenceUtils.saveImageConfiguration(config.getImageConfig());
					}
					if (config.getVisualConfig() != null) {
						PreferenceUtils.saveVisualConfiguration(config.getVisualConfig());
					}

					if(config.getAppUpgradeData() != null){
						PreferenceUtils.saveAppUpgradeConfiguration(config.getAppUpgradeData());
					}

					if(config.getAppConfigState() != null){
						PreferenceUtils.saveAppConfigState(config.getAppConfigState());
					}

					if(config.getAppConfiguration() != null){
						PreferenceUtils.saveAppConfiguration(config.getAppConfiguration());
						RequestController.changeBaseUrls("P");
					}
				}
				if(showGoToNext && isAlive()) {
					// When isMandatoryUpdateAvailable reports true, the upgrade screen opens and
					// no further routing happens here.
					if (isMandatoryUpdateAvailable()) {
						Intent intent = new Intent(this, UpgradeAppActivity.class);
						startActivity(intent);
					} else {
						refershPreference();
						continueToNextService();
					}
				}

			} else if (response instanceof BaseResponse) {
				// Any other BaseResponse sets the first-launch flag, and startServiceCalling runs
				// again to take the config branch.
				PreferenceUtils.setFirstTimeLaunch(true);
				startServiceCalling();
			}
		}
	}
}
