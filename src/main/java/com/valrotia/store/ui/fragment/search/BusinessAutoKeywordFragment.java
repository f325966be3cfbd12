/*
 * Drives a keyword search screen built around an EditText in the action bar, with suggestion list,
 * recent-search chips, voice input and location change. Each edit of two or more trimmed
 * characters restarts a 200 ms timer, and only when it fires is an auto-keyword request sent.
 * success keeps a reply only when its decoded keyword still matches the current text, then shows
 * its suggestions. The watcher, timer task, reply handler and menu rebuild share lastSearchText.
 * performSearch saves the word to history and then opens either a business detail screen or the
 * search results.
 */
package com.valrotia.store.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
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
import com.valrotia.store.network.volley.model.autokeyword.AutoKeywordResponse;
import com.valrotia.store.network.volley.model.suggestion.WordSuggestionList;
import com.valrotia.store.ui.activity.SearchAutoKeywordHelpActivity;
import com.valrotia.store.ui.adapters.searchable.BusinessAutoKeywordAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.widget.FlowLayout;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.SearchHistoryUtil;
import com.valrotia.store.util.StringUtils;
import com.valrotia.store.util.Utils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BusinessAutoKeywordFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {

    /**
     * Hidden when the text is shorter than two characters or a reply has no suggestions.
     */
    private RecyclerView recyclerView;
    private EditText mSearchText;
    private ImageView mSearchRightButton;
    /**
     * Trimmed current search text, set by the text watcher; it filters out stale replies and is
     * put back into the box when the menu is rebuilt.
     */
    private String lastSearchText;
    private String lastQuery;
    /**
     * The live debounce timer, cancelled in onDestroyView and before a new watcher replaces the
     * old one.
     */
    private Timer suggestionTimer;
    private TextView text_location;
    private FlowLayout flow_layout_recent_search;
    private TextView text_heading_recent_search;

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.AUTO_KEYWORD.name();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_business_auto_keyword_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are bound and search history drawn before the superclass call.
        initUiComponents(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHomeActivity().hideLogoIcon();
        getHomeActivity().lockDrawer();
        getBaseActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_grey_ios);
        getBaseActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (mSearchText != null) {
            mSearchText.requestFocus();
        }
        // The help screen is opened on each resume for as long as shouldShow reports true.
        if (SearchAutoKeywordHelpActivity.shouldShow()) {
            Intent intent = new Intent(getActivity(), SearchAutoKeywordHelpActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onStop() {
        // Reverses onStart: hides the card action bar and restores the menu icon.
        getHomeActivity().showCardActionBar(false);
        getBaseActivity().getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        getHomeActivity().showCardActionBar(true);
        Drawable menu = getResources().getDrawable(R.drawable.arrow_grey_ios);
        getBaseActivity().getSupportActionBar().setHomeAsUpIndicator(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Existing items are cleared so the search action view is the only menu content.
        menu.clear();
        displayMenuForSearchLayout(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        getHomeActivity().unLockDrawer();
    }

    @Override
    public void onDestroyView() {
        if (suggestionTimer != null) {
            suggestionTimer.cancel();
        }
        super.onDestroyView();
    }


    void displayMenuForSearchLayout(Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.search_view, menu);
        MenuItem searchItem = menu.findItem(R.id.search_view_menu);
        searchItem.setActionView(getActivity().getLayoutInflater().inflate(R.layout.searchvires_actionbar, null));
        mSearchText = (EditText) searchItem.getActionView().findViewById(R.id.searchText);
        mSearchRightButton = (ImageView) searchItem.getActionView().findViewById(R.id.searchButton);

        // Cancelling first stops a pending request from a previous watcher once the menu is
        // rebuilt.
        if (suggestionTimer != null) {
            suggestionTimer.cancel();
        }
        mSearchText.addTextChangedListener(new TextWatcher() {

            // Assigning both fields lets code outside the watcher cancel the same timer the
            // watcher uses.
            private Timer timer = suggestionTimer = new Timer();
            private final long DELAY = 200; // milliseconds

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                View view = getView();
                if (view == null)
                    return;
                lastSearchText = s.toString().trim();
                // The right button shows a clear icon when there is text and a microphone when the
                // box is empty.
                if (lastSearchText.length() > 0)
                    mSearchRightButton.setImageResource(R.drawable.clear_text);
                else
                    mSearchRightButton.setImageResource(R.drawable.speech_mic);
                // Each edit cancels the pending task and schedules a new one on a fresh Timer,
                // because a cancelled Timer cannot schedule again. Typing "piz" and then "pizz"
                // within 200 ms sends only "pizz".
                if (lastSearchText.length() > 1) {
                    timer.cancel();
                    timer = suggestionTimer = new Timer();
                    timer.schedule(
                            new TimerTask() {
                                @Override
                                public void run() {
                                    // Runs on the Timer's thread and reads lastSearchText when it
                                    // fires, not when it was scheduled.
                                    lastQuery = lastSearchText;
                                    RequestController.getAutoKeyword(BusinessAutoKeywordFragment.this, lastQuery, getFragmentName());
                                }
                            },
                            DELAY
                    );
                } else {
                    // Under two characters, any pending request is dropped and the suggestions are
                    // hidden.
                    timer.cancel();
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The search key is always consumed, but a search starts only with more than one
                // trimmed character; the untrimmed text is passed on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchText.getText().toString().trim().length() > 1) {
                        performSearch(mSearchText.getText().toString(), null, null, null);
                    }
                    handled = true;
                }
                return handled;
            }
        });
        // Restores the previous text with the cursor placed at its end.
        mSearchText.setText(lastSearchText);
        mSearchText.setSelection(lastSearchText.length());
        // search right buttons
        searchItem.getActionView().findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // One button does two jobs: with text it clears the box, and when the box is empty
                // it starts voice input.
                if (mSearchText.getText().toString().length() > 0) {
                    mSearchText.setText("");
                    mSearchRightButton.setImageResource(R.drawable.speech_mic);
                } else {
                    performSpeechReco();
                }
            }
        });

        // The keyboard is requested 200 ms later, after the action view is in place; any failure
        // is ignored.
        mSearchText.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    setKeyPad(mSearchText);
                } catch (Exception e) {
                }
            }
        }, 200L);

        searchItem.expandActionView();
    }

    /**
     * Focuses the given view and asks the input method to show the keyboard implicitly.
     */
    public void setKeyPad(View myEditText) {
        myEditText.requestFocus();
        myEditText.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(myEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The word is saved to history first. When callfor is businessDetails with a non-empty url,
     * the id taken from the url opens the business detail screen; if parsing fails, a normal
     * search follows. INDEX is 0 for an empty or "qsearch" callfor and 1 for "isearch". Any other
     * callfor leaves it unset, so "isearch" gives 1, null gives 0 and "other" gives none.
     */
    public void performSearch(String word, String type, String callfor, String url) {
        Bundle bundle = new Bundle();
        SearchHistoryUtil.addSearchHistoryItem(getActivity(), new WordSuggestionList(word, new Date().getTime()));

        if (callfor != null && callfor.equalsIgnoreCase("businessDetails") && !StringUtils.isNullOrEmpty(url)) {
            try {
                bundle.putInt("business_id", Integer.parseInt(Constants.getBusinessId(url)));
                pushFragment(FRAGMENTS.BUSINESS_DETAIL, bundle);
                return;
            } catch (Exception e) {
            }
        }

        bundle.putString("SEARCH_QUERY", word);
        if (!StringUtils.isNullOrEmpty(type))
            bundle.putString("SEARCH_TYPE", type);
        bundle.putString("search_location", PreferenceUtils.getSelectedLocation());

        if (!StringUtils.isNullOrEmpty(callfor) && !callfor.equalsIgnoreCase("qsearch")) {
            if (callfor.equalsIgnoreCase("isearch"))
                bundle.putInt("INDEX", 1);
        } else
            bundle.putInt("INDEX", 0);
        pushSearchList(bundle);
    }

    /**
     * Requests up to five free-form results under code 104, which onActivityResult handles; a
     * snackbar shows when no app can take the intent.
     */
    void performSpeechReco() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass().getPackage().getName());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now!");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        if (Utils.isIntentAvailable(getContext(), intent)) {
            startActivityForResult(intent, 104);
        } else {
            showSnackBar(getString(R.string.speech_error));
        }
    }

    /**
     * The heading shows whether history exists. Each stored entry adds a chip whose close button
     * carries the label as its tag; tapping it puts that label into the search box, which fires
     * the watcher.
     */
    public void showSearchHistory() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        List<WordSuggestionList> listOfSearchHistory = SearchHistoryUtil.getSearchHistory(getActivity());
        if (StringUtils.isNullOrEmpty(listOfSearchHistory)) {
            text_heading_recent_search.setText("No recent search available");
        } else {
            text_heading_recent_search.setText("Recent Search:");
        }

        for (WordSuggestionList newItem : listOfSearchHistory) {
            View item = inflater.inflate(R.layout.layout_single_search_item, flow_layout_recent_search, false);
            item.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            TextView text_view = (TextView) item.findViewById(R.id.text_view);
            text_view.setText(newItem.getLabel());
            item.findViewById(R.id.btnClose).setTag(newItem.getLabel());
            item.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSearchText.setText(view.getTag().toString());
                    mSearchText.setSelection(view.getTag().toString().length());
                }
            });
            flow_layout_recent_search.addView(item);
        }
    }

    public void setSearchSuggestionResult(List<WordSuggestionList> wordSuggestionList, String searchText) {
        // Results that arrive while the fragment is inactive or gone are discarded.
        if (!isActive() || !isAlive())
            return;
        for (WordSuggestionList newItem : wordSuggestionList) {
            // Each suggestion gets the stored history date for its label, if one is stored.
            newItem.setSearchDate(SearchHistoryUtil.getSearchTextHistoryDate(getActivity(), newItem.getLabel()));
        }
        // A new adapter is built for every reply, replacing the previous list as a whole.
        BusinessAutoKeywordAdapter mSearchAdapter = new BusinessAutoKeywordAdapter(this);
        mSearchAdapter.setSearchItemList(wordSuggestionList, searchText);

        if (mSearchAdapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        recyclerView.setAdapter(mSearchAdapter);
    }


    void initUiComponents(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        text_location = (TextView) view.findViewById(R.id.text_location);
        view.findViewById(R.id.change_location).setOnClickListener(this);
        // Shows the location that later goes into each search bundle.
        text_location.setText(PreferenceUtils.getSelectedLocation());
        flow_layout_recent_search = (FlowLayout) view.findViewById(R.id.flow_layout_recent_search);
        text_heading_recent_search = (TextView) view.findViewById(R.id.text_heading_recent_search);
        showSearchHistory();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 104:
                if (resultCode == Activity.RESULT_OK) {
                    // The first result is used as the recognizer's best match; setting it fires
                    // the watcher, which may start a suggestion request.
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result.size() > 0) {
                        mSearchText.setText(result.get(0));
                        mSearchText.setSelection(result.get(0).length());
                    }
                }
                break;
        }
        // The superclass gets every result, including 104.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void error(NetworkError networkError) {
        // Errors are only logged, and the suggestion list stays as it was.
        LogUtils.LOGE(getFragmentName(), "Exception: " + networkError.getLocalizedMessage());
    }

    @Override
    public void success(Object responseObject) {
        if (!isAlive()) return;
        if (responseObject instanceof AutoKeywordResponse) {
            AutoKeywordResponse response = (AutoKeywordResponse) responseObject;
            if (response.getResponseCode() == 200) {
                String keyword = response.getRESPONSE().getWord();
                try {
                    // The reply keyword may be URL-encoded; if decoding fails, the raw value is
                    // kept.
                    keyword = URLDecoder.decode(keyword, "UTF-8");
                } catch (Exception e) {
                }

                // Case-insensitive match against the current text drops stale replies: typing on
                // to "pizza" ignores a late reply for "piz".
                if (lastSearchText.trim().equalsIgnoreCase(keyword)) {
                    setSearchSuggestionResult(response.getRESPONSE().getWordSuggestionList(), lastSearchText.trim());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the location search screen to change the selected location.
            case R.id.change_location:
                pushFragment(FRAGMENTS.LOCATION_SEARCH);
                break;
        }
    }

}
