/*
 * Lets the user pick a location from a search bar placed in the action bar. As the user types, it
 * fetches suggestions from the server and lists them, and confirming a search stores the text as
 * the selected location and pops back. onCreateOptionsMenu builds the bar, afterTextChanged sends
 * the requests, and success hands each list to setSearchSuggestionResult for display. The
 * lifecycle callbacks switch the action bar to a back arrow and card style and lock the drawer
 * while this screen is shown, then undo this on pause and stop.
 */
package com.valrotia.store.ui.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.autolocation.AutoLocationResponse;
import com.valrotia.store.network.volley.model.autolocation.LocationList;
import com.valrotia.store.ui.adapters.searchable.BusinessAutoLocationAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.PreferenceUtils;

import java.util.List;

public class LocationSearchFragment extends BaseValrotiaFragment implements RequestCallback {

    /**
     * Trimmed text of the latest edit; delayed requests read it when they run, and the first
     * adapter receives it along with the first results.
     */
    private String lastSearchText;
    private RecyclerView recyclerView;
    // Adapter
    private BusinessAutoLocationAdapter adapter;
    private EditText mSearchText;
    private ImageView mSearchRightButton;

    @Override
    public boolean isScreenEvent() {
        return false;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.LOCATION_SEARCH.name();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params set on the root of the layout file are not
        // applied.
        return inflater.inflate(R.layout.fragment_business_search_location, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initUiComponents(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHomeActivity().hideLogoIcon();
        // The drawer stays locked while the fragment is resumed; onPause unlocks it.
        getHomeActivity().lockDrawer();
        getBaseActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        getBaseActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (mSearchText != null) mSearchText.requestFocus();
    }

    @Override
    public void onStop() {
        // Pairs with onStart: the card action bar is shown while the fragment is started, and the
        // drawer icon comes back on stop.
        getHomeActivity().showCardActionBar(false);
        getBaseActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        getHomeActivity().showCardActionBar(true);
        getBaseActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any menu items already present so only the search bar is shown.
        menu.clear();
        displayMenuForSearchLayout(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        getHomeActivity().unLockDrawer();
    }

    void displayMenuForSearchLayout(final Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.search_menu_item, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        View view = getActivity().getLayoutInflater().inflate(R.layout.search_bar, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        searchItem.setActionView(view);
        mSearchText = (EditText) view.findViewById(R.id.editText);
        mSearchText.setHint("Enter Location");
        mSearchRightButton = (ImageView) view.findViewById(R.id.imageButtonRight);
        mSearchText.addTextChangedListener(new TextWatcher() {
            // Milliseconds between a text change and its suggestion request.
            private final long DELAY = 200L;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                if (getView() == null) return;
                lastSearchText = editable.toString().trim();
                // Every edit shows the cancel icon, even when the text is now empty.
                mSearchRightButton.setImageResource(R.drawable.ic_action_cancel);
                // Each non-empty change posts its own request, and the runnable reads
                // lastSearchText when it runs, so typing two letters within 200 ms sends two
                // requests, both for the two-letter text.
                if (lastSearchText.length() > 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RequestController.getAutoLocation(LocationSearchFragment.this, LocationSearchFragment.this.lastSearchText, getFragmentName());
                        }
                    }, DELAY);
                }
            }
        });
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Needs at least two non-blank characters; the action is consumed either way,
                    // and the untrimmed text is what gets stored.
                    if (mSearchText.getText().toString().trim().length() > 1) {
                        performSearch(mSearchText.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        mSearchRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text reruns afterTextChanged with an empty string, which sends no
                // request.
                mSearchText.setText("");
            }
        });
        // The keyboard is shown 200 ms later, once the action view is in place; any exception
        // while doing so is ignored.
        mSearchText.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    setKeyPad(mSearchText);
                } catch (Exception e) {
                }
            }
        }, 200);
        searchItem.expandActionView();
    }

    public void setKeyPad(View view) {
        view.requestFocus();
        view.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void performSearch(String location) {
        // The stored location is what BusinessCategoryFragment later sends as "search_location";
        // popping back returns to the previous screen.
        PreferenceUtils.setSelectedLocation(location);
        popBackStack();
    }

    public void setSearchSuggestionResult(List<LocationList> searchListItem) {
        // Results that arrive after the fragment is no longer active or alive are dropped.
        if (isActive() && isAlive()) {
            // The first list creates the adapter with the current query; later lists only replace
            // the items and refresh.
            if (adapter == null) {
                adapter = new BusinessAutoLocationAdapter(this);
                adapter.setSearchItemList(searchListItem, lastSearchText);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateResult(searchListItem);
                adapter.notifyDataSetChanged();
            }
        }
    }

    void initUiComponents(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void error(NetworkError networkError) {
        // Failures are only logged, and the previous suggestions stay on screen.
        LogUtils.LOGE(getFragmentName(), "Exception: " + networkError.getLocalizedMessage());
    }

    @Override
    public void success(Object obj) {
        if (isAlive()) {
            if (obj instanceof AutoLocationResponse) {
                AutoLocationResponse response = (AutoLocationResponse) obj;
                // Only 200 replies update the list, and the response's location list is handed
                // over as it is.
                if (response.getResponseCode() == 200) {
                    setSearchSuggestionResult(response.getRESPONSE().location);
                }
            }
        }
    }
}
