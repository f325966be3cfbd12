/*
 * Shows the upgrade prompt stored in preferences by the startup config reply, with an OK button
 * that opens the Play Store listing for this package. When the stored data marks the upgrade
 * mandatory, the cancel button is hidden, back is ignored and outside touches never dismiss it, so
 * the Play Store is the only way out.
 */
package com.valrotia.store.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.ui.model.config.AppUpgradeData;
import com.valrotia.store.util.PreferenceUtils;

public class UpgradeAppActivity extends BaseActivity implements View.OnClickListener {
	private AppUpgradeData appData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//REQUEST WINDOW FEATURES

		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		//SET DIALOG FINISH TOUCH OUTSIDE
		setFinishOnTouchOutside(false);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);

		TextView title = (TextView) findViewById(R.id.text_title);
		TextView desc = (TextView) findViewById(2131689742);

		findViewById(R.id.text_ok).setOnClickListener(this);
		// Saved by SwitchActivity's config reply; the code below requires it to be non-null.
		appData = PreferenceUtils.getAppUpgradeConfiguration();

		if(appData.getMandatoryUpgrade()){
			findViewById(R.id.text_cancel).setVisibility(View.GONE);
		} else {
			findViewById(R.id.text_cancel).setOnClickListener(this);
		}

		title.setText(appData.getAppUpgradeTitle());
		desc.setText(Html.fromHtml(appData.getAppUpgradeMessageHtml()));
	}

	@Override
	public String getActivityName() {
		return ACTIVITIES.UPGRADE_APP_ACTIVITY.name();
	}

	@Override
	public void onBackPressed() {
		if(!appData.getMandatoryUpgrade()){
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Ok button
			case R.id.text_ok:
				openGooglePlay(getPackageName());
				break;

			// Cancel button
			case R.id.text_cancel:
				finish();
				break;
		}
	}
}
