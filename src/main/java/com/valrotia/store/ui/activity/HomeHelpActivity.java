/*
 * Home help screen shown once: shouldShow stays true until the home-help preference is saved, and
 * both creating this screen and tapping its dismiss view save it.
 */
package com.valrotia.store.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valrotia.store.util.PreferenceUtils;

public class HomeHelpActivity extends Activity {

    public static boolean shouldShow()
    {
        return !PreferenceUtils.isHomeHelp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968714);
        initComponent();
        // Saving on creation marks the screen as seen even if it is left without tapping the
        // dismiss view.
        PreferenceUtils.saveHomeHelp(true);
    }

    private void initComponent()
    {
        findViewById(2131689697).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                PreferenceUtils.saveHomeHelp(true);
            }
        });
    }
}
