/*
 * Shows a one-time help screen for keyword search. shouldShow stays true until the stored flag is
 * set, and onCreate sets it as soon as the screen opens, so the help appears only once.
 */
package com.valrotia.store.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valrotia.store.R;
import com.valrotia.store.util.PreferenceUtils;

public class SearchAutoKeywordHelpActivity extends Activity {

    public static boolean shouldShow() {
        return !PreferenceUtils.isAutoSearchHelp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_autokeyword_help);
        initComponent();
        PreferenceUtils.saveAutoSearchHelp(true);
    }

    private void initComponent() {
        findViewById(R.id.exit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchAutoKeywordHelpActivity.this.finish();
                // Saving again on exit repeats the value onCreate already stored.
                PreferenceUtils.saveAutoSearchHelp(true);

            }
        });
    }
}
