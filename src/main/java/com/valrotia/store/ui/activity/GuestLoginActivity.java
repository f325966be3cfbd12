package com.valrotia.store.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;

import com.valrotia.store.R;
import com.valrotia.store.ui.fragment.login.GuestLoginFragment;

/**
 * Hosts GuestLoginFragment for checkout without an account. The fragment sets this activity's
 * result and finishes it, also when it passes on the result of LoginActivity; back or up leave
 * with RESULT_CANCELED.
 */
public class GuestLoginActivity extends BaseActivity {

    @Override
    public String getActivityName() {
        return ACTIVITIES.GUEST_LOGIN_ACTIVITY.name();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_guest_login);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.ui_guest_checkout);
        }
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameLayoutFragmentPlaceholder, new GuestLoginFragment())
                    .commit();
        }
        // The toolbar submit button is handled by the fragment, like its own submit button.
        findViewById(R.id.toolbarSubmitButon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentPlaceholder);
                if (fragment instanceof View.OnClickListener) {
                    ((View.OnClickListener) fragment).onClick(view);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
