/*
 * Shows a one-time help screen for business details. shouldShow() stays true until the got-it
 * button is pressed, which closes the screen and saves the seen flag.
 */
package com.valrotia.store.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valrotia.store.R;
import com.valrotia.store.util.PreferenceUtils;

public class BusinessDetailHelpActivity extends Activity{


    public static boolean shouldShow()
    {
        return !PreferenceUtils.isBusinessDetailHelp();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail_help);

        initComponent();
    }

    private void initComponent()
    {
        findViewById(R.id.btn_got_it).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close, so the flag is still saved afterwards.
                finish();
                PreferenceUtils.saveBusinessDetailHelp(true);
            }
        });
    }
}
