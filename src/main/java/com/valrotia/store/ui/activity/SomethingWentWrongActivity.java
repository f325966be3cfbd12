package com.valrotia.store.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valrotia.store.R;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

/**
 * Crash screen that CustomActivityOnCrash opens after an uncaught exception. Restart starts the app
 * again from the activity the library hands over, or from SwitchActivity.
 */
public class SomethingWentWrongActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_something_went_wrong);
        findViewById(R.id.ui_button_restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Class<? extends Activity> restartClass = CustomActivityOnCrash.getRestartActivityClassFromIntent(getIntent());
                if (restartClass == null) {
                    restartClass = SwitchActivity.class;
                }
                CustomActivityOnCrash.restartApplicationWithIntent(SomethingWentWrongActivity.this,
                        new Intent(SomethingWentWrongActivity.this, restartClass));
            }
        });
    }
}
