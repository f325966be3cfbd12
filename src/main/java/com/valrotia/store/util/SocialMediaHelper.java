package com.valrotia.store.util;

import android.app.Activity;
import android.content.Intent;

import com.valrotia.store.callback.SocialAuthListener;
import com.valrotia.store.enums.SocialType;
import com.valrotia.store.ui.model.SocialAuthError;
import com.valrotia.store.ui.model.SocialProfile;

import signin.SignInStandInActivity;

/**
 * Runs a Facebook or Google sign-in for LoginActivity and hands the signed-in profile to its
 * listener. The providers' SDKs are replaced by the sign-in stand-in screen
 * (signin.SignInStandInActivity, see stubs/), which returns the name, email and id entered in it.
 */
public class SocialMediaHelper {

    private static final int REQUEST_SIGN_IN = 9001;

    private Activity activity;
    private SocialAuthListener<SocialProfile> listener;
    private SocialType socialType = SocialType.DEFAULT;

    public SocialMediaHelper(Activity activity, SocialAuthListener<SocialProfile> listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setSocialType(SocialType socialType) {
        this.socialType = socialType;
    }

    /**
     * Opens the sign-in screen of the current provider; the answer comes to onActivityResult.
     */
    public void initProcess() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SignInStandInActivity.class);
        intent.putExtra(SignInStandInActivity.EXTRA_PROVIDER, socialType.name());
        activity.startActivityForResult(intent, REQUEST_SIGN_IN);
    }

    /**
     * A signed-in result goes to listener.onExecute as a SocialProfile; a cancelled one to
     * listener.onError.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SIGN_IN || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            String name = data.getStringExtra(SignInStandInActivity.EXTRA_NAME);
            name = name == null ? "" : name.trim();
            int space = name.indexOf(' ');
            String firstName = space < 0 ? name : name.substring(0, space);
            String lastName = space < 0 ? "" : name.substring(space + 1).trim();
            SocialProfile profile = new SocialProfile(firstName, lastName, data.getStringExtra(SignInStandInActivity.EXTRA_EMAIL),
                    data.getStringExtra(SignInStandInActivity.EXTRA_ID), socialType);
            listener.onExecute(socialType, profile);
        } else {
            listener.onError(new SocialAuthError(socialType.name() + " sign-in cancelled",
                    new Exception("sign-in result " + resultCode)));
        }
    }

    /**
     * Drops the activity and listener when the login screen goes.
     */
    public void clear() {
        activity = null;
        listener = null;
    }

    /**
     * Signs the Google client out. The sign-in stand-in keeps no session, so there is nothing to
     * end.
     */
    public static void logoutGoogleClient() {
    }

    /**
     * Ends the social session on logout. The sign-in stand-in keeps no session, so there is
     * nothing to end.
     */
    public static void logoutSession() {
    }
}
