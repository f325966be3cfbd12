/*
 * Shows a help screen whose buttons open the about-us, terms and privacy pages as an in-app
 * HTML_VIEW fragment, or start AppInfoActivity for the app-info button. initComponent wires all
 * four buttons to this fragment's onClick, which builds each page URL from
 * NetworkConstants.HTTP_BASE_URL plus a fixed path and passes it to showWebView. The navigation
 * drawer is locked in onViewCreated and unlocked in onDestroyView, so the two calls pair over the
 * view's lifetime. The options menu is emptied while this screen is shown.
 */
package com.valrotia.store.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.ui.activity.AppInfoActivity;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.Alert;
import com.valrotia.store.util.NetworkMonitor;

public class HelpFragment extends BaseValrotiaFragment implements View.OnClickListener {
    @Override
    public String getFragmentName() {
        return FRAGMENTS.HELP.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root element's layout attributes are not resolved against any
        // container.
        View view = inflater.inflate(R.layout.fragment_help, null, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initComponent(view);
        getHomeActivity().lockDrawer();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        getHomeActivity().unLockDrawer();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after super removes every item added before this point, so no action items
        // appear on the help screen.
        menu.clear();
    }

    private void initComponent(View view) {
        TextView txtTitle = (TextView) view.findViewById(R.id.text_title);
        txtTitle.setText(getString(R.string.txt_help_qry));
        view.findViewById(R.id.btn_app_about_us).setOnClickListener(this);
        view.findViewById(R.id.btn_app_terms).setOnClickListener(this);
        view.findViewById(R.id.btn_app_term_privacy).setOnClickListener(this);
        view.findViewById(R.id.btn_app_info).setOnClickListener(this);
    }

    /**
     * Without a network connection no page is pushed, and an alert with an empty title shows the
     * no_network string instead. With a connection, the URL travels in the bundle under the
     * HTML_URL key.
     */
    private void showWebView(String url) {
        if (NetworkMonitor.isNetworkAvailable()) {
            Bundle bnd = new Bundle();
            bnd.putString("HTML_URL", url);
            pushFragment(FRAGMENTS.HTML_VIEW, bnd);
        } else {
            Alert.alert(getBaseActivity(), "", getString(R.string.no_network));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_app_about_us:
                showWebView(NetworkConstants.HTTP_BASE_URL + "about_us");
                break;
            case R.id.btn_app_term_privacy:
                showWebView(NetworkConstants.HTTP_BASE_URL + "privacy_policy");
                break;
            case R.id.btn_app_terms:
                showWebView(NetworkConstants.HTTP_BASE_URL + "terms_conditions");
                break;
            case R.id.btn_app_info:
                Intent intent = new Intent(getActivity(), AppInfoActivity.class);
                startActivity(intent);
                break;
        }
    }
}
