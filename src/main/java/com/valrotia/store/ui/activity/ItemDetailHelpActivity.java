/*
 * Item-detail help screen shown once: shouldShow is true until the item-detail-help preference is
 * saved, and both creating the screen and tapping its dismiss view save it.
 */
package com.valrotia.store.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valrotia.store.util.PreferenceUtils;

public class ItemDetailHelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968730);
        initComponent();
        // Saved at creation, so the screen counts as seen even when it is left with Back instead
        // of the dismiss view.
        PreferenceUtils.saveItemDetailHelp(true);
    }

    private void initComponent()
    {
        findViewById(2131689697).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                PreferenceUtils.saveItemDetailHelp(true);
            }
        });
    }
    public static boolean shouldShow()
    {
        return !PreferenceUtils.isItemDetailHelp();
    }

}
