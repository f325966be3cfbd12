package com.valrotia.store.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.valrotia.store.R;
import com.valrotia.store.ui.fragment.menu.NavigationDrawerFragment;

/**
 * Host of the left navigation drawer. The layout given to setContentView holds a DrawerLayout
 * (drawer_layout) and the NavigationDrawerFragment (navigation_drawer); the two are joined as soon
 * as the layout is set, so the toolbar toggle exists before any fragment resumes and calls
 * enableToggleMenu.
 */
public abstract class SliderBaseActivity extends BaseActivity {

    private DrawerLayout drawerLayout;
    private NavigationDrawerFragment navigationDrawerFragment;

    /**
     * While a screen is pushed above the first back stack entry (the home page), the home content
     * is hidden under it. Back on the home page it shows again with the drawer toggle and, in
     * HomeActivity, the header and tabs that the pushed screen turned off (the home page stays
     * resumed under pushed screens, so its own onResume does not run again).
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            boolean onFirstEntry = getSupportFragmentManager().getBackStackEntryCount() <= 1;
            View content = findViewById(R.id.contentContainer);
            if (content != null) {
                content.setVisibility(onFirstEntry ? View.VISIBLE : View.GONE);
            }
            if (onFirstEntry) {
                enableToggleMenu(true);
                if (SliderBaseActivity.this instanceof HomeActivity) {
                    ((HomeActivity) SliderBaseActivity.this).setBannerTabActive(true);
                }
            }
        }
    };

    /**
     * The toolbar is bound by BaseActivity first, because the drawer toggle is built on it.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        if (navigationDrawerFragment != null) {
            navigationDrawerFragment.setDrawerLayout(drawerLayout);
            navigationDrawerFragment.initSliderLeftMenu();
        }
        getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    /**
     * true shows the drawer icon, false the back icon. Ignored until the drawer toggle exists.
     */
    public void enableToggleMenu(boolean enable) {
        if (navigationDrawerFragment != null && navigationDrawerFragment.mActionBarDrawerToggle != null) {
            navigationDrawerFragment.enableToggleMenu(enable);
        }
    }

    public void toggleMenu() {
        if (navigationDrawerFragment != null && drawerLayout != null) {
            navigationDrawerFragment.toggleMenu();
        }
    }

    /**
     * Keeps the drawer closed and stops it from being swiped open.
     */
    public void lockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void unLockDrawer() {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * An open drawer is closed first; only then does back pop the screen or finish.
     */
    @Override
    public void onBackPressed() {
        if (navigationDrawerFragment != null && navigationDrawerFragment.isNavDrawerOpen()) {
            navigationDrawerFragment.closeNavDrawer();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroy();
    }
}
