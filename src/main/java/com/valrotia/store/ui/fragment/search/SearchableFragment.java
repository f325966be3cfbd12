/*
 * Runs the store's search screen. It puts an editable search box in the action bar, shows saved
 * search history while the box holds fewer than two characters, and shows server suggestions once
 * it holds two or more. Typing is debounced by a Timer: after a 200 ms pause a suggestion request
 * is sent with this fragment as the callback. success() renders the reply only if its decoded word
 * still matches the current text. The keyboard search action and the performSearch overloads
 * record the entry in history and then open a results list or item detail.
 */
package com.valrotia.store.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.valrotia.store.enums.AutoSuggestType;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.suggestion.SearchSuggestionResponse;
import com.valrotia.store.network.volley.model.suggestion.WordSuggestionList;
import com.valrotia.store.ui.adapters.searchable.SearchSuggestionAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.SearchHistoryUtil;
import com.valrotia.store.util.StringUtils;
import com.valrotia.store.util.Utils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements RequestCallback so suggestion replies come back through success() and error().
 * lastSearchText is shared by the text watcher, the timer thread, the reply handler and
 * performSearch.
 */
public class SearchableFragment extends BaseValrotiaFragment implements RequestCallback {

    private EditText mSearchText;
    private ImageView mSearchRightButton;
    public TextView text_heading;
    /**
     * lastSearchText holds the trimmed text after each edit. lastQuery is the text most recently
     * sent for suggestions, written on the timer's background thread.
     */
    private String lastQuery, lastSearchText;


    @Override
    public boolean isScreenEvent() {
        return true;
    }


    @Override
    public String getFragmentName() {
        return FRAGMENTS.SEARCHABLE.name();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_suggestion, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must be assigned before initUiComponents, because showSearchHistory toggles this
        // heading's visibility.
        text_heading = (TextView) (view.findViewById(R.id.text_heading));
        initUiComponents(view);
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Locks the drawer while search is showing; onPause unlocks it again.
        getHomeActivity().hideLogoIcon();
        getHomeActivity().lockDrawer();
        if (mSearchText != null)
            mSearchText.requestFocus();

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Clears whatever menu items are already there so only the search menu shows.
        menu.clear();
        displayMenuForSearchLayout(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        getHomeActivity().unLockDrawer();
    }


    void displayMenuForSearchLayout(final Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.search, menu);
        final MenuItem searchItem = menu.findItem(R.id.ab_action_search);
        // Replaces the menu item's action view with a custom row; the search field and right-hand
        // button are looked up inside that row.
        searchItem.setActionView(getActivity().getLayoutInflater().inflate(R.layout.row_search_homepage, null));
        mSearchText = (EditText) searchItem.getActionView().findViewById(R.id.edt_search);
        mSearchRightButton = (ImageView) searchItem.getActionView().findViewById(R.id.btn_speech);
        mSearchText.addTextChangedListener(new TextWatcher() {
            // Each new edit cancels and replaces this timer, so only one suggestion task is
            // pending at a time.
            private Timer timer;
            private final long DELAY = 200; // milliseconds

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(final Editable s) {
                View mFragmentRootView = getView();
                // Edits can arrive after the view is gone; without this check showSearchHistory
                // would get a null root view.
                if (mFragmentRootView == null) {
                    return;
                }
                lastSearchText = s.toString().trim();
                if (lastSearchText.length() > 0) {
                    // The right button doubles as clear (text present) or voice search (empty
                    // box).
                    mSearchRightButton.setImageResource(R.drawable.ic_action_cancel_set);
                } else {
                    mSearchRightButton.setImageResource(R.drawable.ic_action_voice_search);
                }

                if (lastSearchText.length() > 1) {
                    // Debounce: only request suggestions once typing pauses
                    if (timer != null) timer.cancel();
                    timer = new Timer();
                    final Timer current = timer;

                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Reads lastSearchText when the task fires, not when it was scheduled,
                            // so it sends the latest text.
                            lastQuery = lastSearchText;
                            RequestController.getSuggestion(SearchableFragment.this, lastQuery, getFragmentName());
                            // Cancels its own timer after the single run, ending that timer's
                            // thread.
                            current.cancel();
                        }
                    }, DELAY);
                } else {
                    // Below two characters nothing is requested and history replaces the list. A
                    // reply to an earlier request is still filtered out in success().
                    if (timer != null) timer.cancel();

                    showSearchHistory(getView());
                }
            }
        });

        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes the search action even when the text is too short, so the keyboard does
                // nothing further. Other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (mSearchText.getText().toString().trim().length() > 1) {
                        // The length check trims, but the raw, untrimmed text is what gets
                        // searched.
                        performSearch(mSearchText.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        // Restores the last typed text when the menu is rebuilt, with the cursor at its end.
        mSearchText.setText(lastSearchText);
        mSearchText.setSelection(lastSearchText.length());

        searchItem.getActionView().findViewById(R.id.btn_speech).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-empty text means the button is in clear mode; otherwise it starts voice
                // input.
                if (mSearchText.getText().toString().length() > 0) {
                    mSearchText.setText("");
                    showSearchHistory(getView());
                    mSearchRightButton.setImageResource(R.drawable.ic_action_voice_search);
                } else {

                    performSpeechReco();
                }

            }
        });
        // The keyboard is raised after a 200 ms delay. Failures such as the fragment having lost
        // its activity are swallowed.
        mSearchText.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    setKeyPad(mSearchText);
                } catch (Exception e) {
                }
            }
        }, 200);
        // Opens the search item straight away so the field is visible and editable.
        searchItem.expandActionView();


    }


    public void setKeyPad(View mEdtText) {
        mEdtText.requestFocus();
        mEdtText.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        if (imm != null) imm.showSoftInput(mEdtText, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Records the suggestion in history, then routes on its type. An empty type searches by label.
     * Product or Category URLs route on their form. A Sku type opens item detail. Other
     * Product/Category URLs record history but navigate nowhere.
     */
    public void performSearch(WordSuggestionList wordSuggest) {
        String query = wordSuggest.getLabel();
        String url = wordSuggest.getUrl();
        // Stores the text the user actually typed alongside the chosen suggestion in history.
        wordSuggest.setWord(lastSearchText);
        SearchHistoryUtil.addSearchHistoryItem(getActivity(), wordSuggest);

        String type = wordSuggest.getType();
        if (StringUtils.isNullOrEmpty(type)) {
            pushSearchList(query, null);
        } else if (type.equalsIgnoreCase(AutoSuggestType.Product.toString()) || type.equalsIgnoreCase(AutoSuggestType.Category.toString())) {
            // A URL like "isearch?sq=shoes" becomes a plain search for "shoes".
            if (url.toLowerCase().startsWith("isearch?sq=")) {
                query = url.replace("isearch?sq=", "");
                pushSearchList(query, null);
            }else if(url.toLowerCase().endsWith("/pi")){
                // A URL like "shoes/pi" becomes query "shoes" and is passed with its type; "/cat"
                // below works the same way.
                query = url.substring(0, url.length() - "/pi".length());
                pushSearchList(query, type);
            }
            else if(url.toLowerCase().endsWith("/cat")){
                query = url.substring(0, url.length() - "/cat".length());
                pushSearchList(query, type);
            }
        } else if (type.equalsIgnoreCase(AutoSuggestType.Sku.toString())) {
            if (url != null) {
                String skuId = Constants.getSkuId(url);
                // Nothing happens when no SKU id can be taken from the URL.
                if(skuId != null) {
                    pushItemDetailFragmentSku(skuId);
                }
            }
        }

    }

    public void performSearch(String query) {
        // Free-text searches are saved with the current time as their timestamp.
        SearchHistoryUtil.addSearchHistoryItem(getActivity(), new WordSuggestionList(query, new Date().getTime()));
        pushSearchList(query, null);
    }

    public void copySearchText(WordSuggestionList item) {
        // Setting the text fires the text watcher, so a new suggestion request follows after the
        // delay.
        mSearchText.setText(item.getLabel());
        mSearchText.setSelection(item.getLabel().length());
    }


    void performSpeechReco() {
        Intent voiceRecognitionIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        voiceRecognitionIntent
                .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass()
                        .getPackage().getName());
        voiceRecognitionIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now!");
        voiceRecognitionIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Requests up to five results under request code 104, which onActivityResult matches.
        voiceRecognitionIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);

        if (Utils.isIntentAvailable(getContext(),
                voiceRecognitionIntent)) {
            // Shows a snackbar instead when no activity on the device handles speech recognition.
            startActivityForResult(voiceRecognitionIntent, 104);
        } else
            showSnackBar(getString(R.string.speech_not_supported));
    }

    public void showSearchHistory(View mFragmentRootView) {

        // Builds a fresh adapter from stored history each call. The heading is shown only when
        // history has entries.
        SearchSuggestionAdapter suggestionAdapter = new SearchSuggestionAdapter(this);
        suggestionAdapter.setSearchItemList(SearchHistoryUtil.getSearchHistory(getActivity()), "", SearchSuggestionAdapter.SearchListType.HISTORY);
        RecyclerView mRecyclerView = (RecyclerView) mFragmentRootView.findViewById(R.id.list_suggestions);
        mRecyclerView.setAdapter(suggestionAdapter);
        if (suggestionAdapter.getItemCount() > 0) {
            text_heading.setVisibility(View.VISIBLE);
        } else {
            text_heading.setVisibility(View.GONE);
        }
    }

    public void setSearchSuggestionResult(List<WordSuggestionList> searchListItem, String searchText) {
        // Drops results once the fragment is no longer active or alive, before getView() could be
        // null.
        if (!isActive() || !isAlive()) {
            return;
        }
        for (WordSuggestionList item : searchListItem) {
            // Each suggestion is stamped with the date found in history for its label.
            item.setSearchDate(SearchHistoryUtil.getSearchTextHistoryDate(getActivity(), item.getLabel()));
        }
        SearchSuggestionAdapter suggestionAdapter = new SearchSuggestionAdapter(this);
        suggestionAdapter.setSearchItemList(searchListItem, searchText, SearchSuggestionAdapter.SearchListType.SUGGEST);
        RecyclerView mRecyclerView = (RecyclerView) getView().findViewById(R.id.list_suggestions);
        mRecyclerView.setAdapter(suggestionAdapter);
        // The heading is for history only, so it is hidden while suggestions show.
        text_heading.setVisibility(View.GONE);
    }


    void initUiComponents(View mFragmentRootView) {
        RecyclerView mRecyclerView = (RecyclerView) mFragmentRootView.findViewById(R.id.list_suggestions);
        // The layout manager is set once here; later calls only swap adapters.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        showSearchHistory(mFragmentRootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 104: {
                if (resultCode == Activity.RESULT_OK) {
                    // Recognition results come ordered by confidence, so the first is the best
                    // guess.
                    ArrayList<String> suggestedWords = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (suggestedWords.size() > 0) {
                        // Only fills the box; the watcher then fetches suggestions rather than
                        // running a search.
                        mSearchText.setText(suggestedWords.get(0));
                        mSearchText.setSelection(suggestedWords.get(0).length());
                    }
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void error(NetworkError networkError) {
        // Errors are only logged, so the list keeps whatever it last showed.
        LogUtils.LOGE(getFragmentName(), "Exception: " + networkError.getLocalizedMessage());
    }

    @Override
    public void success(Object obj) {
        if (isAlive() && obj instanceof SearchSuggestionResponse) {
            SearchSuggestionResponse response = (SearchSuggestionResponse) obj;
            // Only replies with code 200 are shown. The echoed word is URL-decoded, and on a
            // decoding failure the raw word is kept.
            if (response.getResponseCode() == 200) {
                String searchWord = response.getRESPONSE().getWord();
                try {
                    searchWord = URLDecoder.decode(searchWord, "UTF-8");
                } catch (Exception e) {
                }
                // Ignore stale responses for text the user has since changed
                if (lastSearchText.trim().equalsIgnoreCase(searchWord)) {
                    // Comparison ignores case, so a reply for "sho" that arrives after the user
                    // has typed "shoe" is dropped.
                    setSearchSuggestionResult(response.getRESPONSE().getWordSuggestionList(), lastSearchText.trim());
                }
            }
        }
    }
}
