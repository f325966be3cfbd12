/*
 * Adds a headless fragment to an activity. On each start it either asks once per process for fine
 * location or, when either location permission is held, stores the newest last known fix among
 * enabled providers through PreferenceUtils.setCurrentLocation. A grant arriving in
 * onRequestPermissionsResult triggers the same read at once. The static ASKED_FOR_LOCATION flag is
 * shared by all activities, so after a refusal the question is not asked again until the process
 * restarts.
 */
package com.valrotia.store.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.valrotia.store.ValrotiaApplication;

/**
 * Keeps the device's last known location in PreferenceUtils (current_location), which business
 * search sends as "latlon". The location permission is asked for once a run
 * (ValrotiaApplication.ASKED_FOR_LOCATION); nothing is read until it is granted.
 */
public class LocationUtils {

    private static final String TAG = "LocationUtils";
    /**
     * Request code tying the permission answer back to this fragment's callback.
     */
    private static final int REQUEST_LOCATION = 300;

    /**
     * Adds the headless location fragment to the activity once.
     */
    public static void addFragment(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.findFragmentByTag(TAG) == null) {
            // The tag lookup keeps a second call from adding a duplicate; commitAllowingStateLoss
            // avoids the exception a plain commit throws once the activity's state is saved.
            manager.beginTransaction().add(new LocationFragment(), TAG).commitAllowingStateLoss();
        }
    }

    /**
     * Reads the newest last known location of the enabled providers each time its activity starts.
     */
    public static class LocationFragment extends Fragment {

        @Override
        public void onStart() {
            super.onStart();
            Context context = getContext();
            // getContext is null when the fragment is not attached.
            if (context == null) {
                return;
            }
            if (!hasLocationPermission(context)) {
                if (!ValrotiaApplication.ASKED_FOR_LOCATION) {
                    ValrotiaApplication.ASKED_FOR_LOCATION = true;
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
                }
                return;
            }
            readLocation(context);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The permission is checked again instead of reading grantResults, so a coarse-only
            // grant also counts.
            if (requestCode == REQUEST_LOCATION && getContext() != null && hasLocationPermission(getContext())) {
                readLocation(getContext());
            }
        }

        private void readLocation(Context context) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return;
            }
            Location best = null;
            try {
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    // The fix with the latest time wins across providers.
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            } catch (SecurityException e) {
                LogUtils.LOGE(TAG, "location not readable " + e.toString());
            }
            // best is null when no provider has a fix or the read failed before one was found; it
            // is stored either way.
            PreferenceUtils.setCurrentLocation(best);
        }

        private static boolean hasLocationPermission(Context context) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
