/*
 * Image-detail help screen shown once: shouldShow is true until the image-detail-help preference
 * is saved, and both creating the screen and tapping its dismiss view save it.
 */
package com.valrotia.store.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valrotia.store.util.PreferenceUtils;

public class ImageDetailHelpActivity extends Activity {

    public static boolean shouldShow()
    {
        return !PreferenceUtils.isImageDetailHelp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968716);
        initComponent();
        // Saved at creation, so leaving with Back also counts as seen; ImageGalleryActivity checks
        // shouldShow before starting this screen.
        PreferenceUtils.saveImageDetailHelp(true);

    }

    private void initComponent()
    {
        findViewById(2131689697).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                PreferenceUtils.saveImageDetailHelp(true);
            }
        });
    }
}
