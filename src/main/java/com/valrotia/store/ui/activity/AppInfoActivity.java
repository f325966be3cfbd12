/*
 * Shows the app's label and its installed version, with an up arrow that closes the screen. The
 * label comes from the application info. The version string puts the package's versionName and
 * versionCode into the ui_app_version format.
 */
package com.valrotia.store.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.TextView;

import com.valrotia.store.R;

/**
 * "App info" screen opened from Help: the app's name and its installed version.
 */
public class AppInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_app_info);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.ui_app_info);
        }
        ((TextView) findViewById(R.id.ui_text_app_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        // Stays empty when the package lookup fails, so the version field is left blank and the
        // screen still opens.
        String version = "";
        try {
            // Flags 0 asks for basic package info only, which already includes versionName and
            // versionCode.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = getString(R.string.ui_app_version, info.versionName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) findViewById(R.id.ui_text_app_version)).setText(version);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes, which returns to whichever screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
