package com.valrotia.store.home;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.Host;
import com.valrotia.store.HostTestBase;
import com.valrotia.store.util.PreferenceUtils;

import org.robolectric.annotation.Config;

import java.util.List;

/** Starts the app past the joy ride, login and help screens, on a tall screen so that each page lays out whole. */
@Config(qualifiers = "w411dp-h5000dp")
public abstract class HomeTestBase extends HostTestBase {
    void launch() throws Exception {
        PreferenceUtils.saveSearchListHelp(true);
        PreferenceUtils.saveBusinessDetailHelp(true);
        host = Host.launchReturning(true, true);
    }

    /** The view of the home page's child fragment of that type. */
    View page(Class<? extends Fragment> type) {
        return host.fragment(type).getView();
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
}
