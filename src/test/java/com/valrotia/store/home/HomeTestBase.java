package com.valrotia.store.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.Host;
import com.valrotia.store.util.PreferenceUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Starts the app past the joy ride, login and help screens, on a tall screen so that each page lays out whole. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h5000dp")
public abstract class HomeTestBase {
    Host host;

    void launch() throws Exception {
        PreferenceUtils.setJoyRideComplete(true);
        PreferenceUtils.setLoginSkipped(true);
        PreferenceUtils.saveHomeHelp(true);
        PreferenceUtils.saveSearchListHelp(true);
        PreferenceUtils.saveItemDetailHelp(true);
        PreferenceUtils.saveBusinessDetailHelp(true);
        host = Host.launch();
    }

    @After
    public void stop() {
        if (host != null) host.stop();
    }

    /** The view of the home page's child fragment of that type. */
    View page(Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) host.activity()).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return child.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks the view with that id in the component showing the title. */
    void clickIn(View root, String title, String id) {
        View v = withText(root, title);
        int idValue = host.activity().getResources().getIdentifier(id, "id", host.activity().getPackageName());
        while (v.findViewById(idValue) == null) v = (View) v.getParent();
        v.findViewById(idValue).performClick();
        host.settle();
    }

    String top() {
        return host.topFragment().getClass().getSimpleName();
    }
}
