/*
 * Lets the user search businesses and add one to a curated list named by the curated_list_id
 * extra. Typing two or more characters sends a search request, and a suggestion reply replaces the
 * adapter's contents. Tapping a row sends an add request. Both replies arrive in success, which
 * tells them apart by response class. modelToAdd carries the tapped row from the request to its
 * reply so that row can be marked as selected.
 */
package com.valrotia.store.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.curatedlist.AddBusinessToListResponse;
import com.valrotia.store.network.volley.model.curatedlist.BusinessToAddResponse;
import com.valrotia.store.network.volley.model.curatedlist.CuratedBusinessDetailModel;
import com.valrotia.store.ui.adapters.curated.SuggestedBusinessAdapter;
import com.valrotia.store.ui.widget.RecyclerDividerDecoration;
import com.valrotia.store.util.RequestJsonUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchBusinessToAddActivity extends BaseActivity implements RequestCallback {
    private SuggestedBusinessAdapter suggestedBusinessAdapter;
    /**
     * Stays 0 when the intent has no curated_list_id extra.
     */
    private int curatedListId;
    /**
     * Set when an add request is sent and reset to null when its reply arrives; a second tap
     * before that reply overwrites it.
     */
    private CuratedBusinessDetailModel modelToAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_business_to_add);
        if (getIntent() != null && getIntent().hasExtra("curated_list_id")) {
            curatedListId = getIntent().getIntExtra("curated_list_id", 0);
        }
        init();
        setUpSearchView();
    }

    private void init() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvEcSearch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerDividerDecoration(this));
        suggestedBusinessAdapter = new SuggestedBusinessAdapter();
        recyclerView.setAdapter(suggestedBusinessAdapter);
        suggestedBusinessAdapter.setOnSuggestedBusinessClickListener(new SuggestedBusinessAdapter.OnSuggestedBusinessClickListener() {
            @Override
            public void onClick(SuggestedBusinessAdapter adapter, int position) {
                addBusinessToList(adapter.get(position));
            }
        });
    }

    private void setUpSearchView() {
        final EditText searchEditText = (EditText) findViewById(R.id.et_search);
        final ImageView ivCancel = (ImageView) findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                ivCancel.setVisibility(View.GONE);
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for the search action, which consumes it; no request is sent here,
                // because typing already triggers searches.
                return actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivCancel.setVisibility(View.VISIBLE);
                // The length test uses the untrimmed text, but the query sent is trimmed. For
                // example, "a " passes the test and sends "a", while a lone "a" sends nothing.
                if (s.length() > 1) {
                    RequestController.getBusinessToAdd(SearchBusinessToAddActivity.this, s.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0)
                    ivCancel.setVisibility(View.GONE);
            }
        });

        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    searchEditText.clearFocus();
                    hideKeyboard(searchEditText);
                }
            }
        });
    }

    private void addBusinessToList(CuratedBusinessDetailModel businessDetailModel) {
        modelToAdd = businessDetailModel;
        showHud();
        JSONObject json = RequestJsonUtil.getAddBusinessToListJson(curatedListId, businessDetailModel.getId(), businessDetailModel.getName());
        RequestController.addBusinessToList(this, json);
    }

    private void updateSuggestedBusiness(ArrayList<CuratedBusinessDetailModel> modelArrayList) {
        // A null list is ignored, so the previous suggestions stay on screen.
        if (modelArrayList != null) {
            suggestedBusinessAdapter.replaceAll(modelArrayList);
            suggestedBusinessAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any failure, whether from search or add, hides the hud and shows a generic message.
     */
    @Override
    public void error(NetworkError networkError) {
        hideHud();
        showToast(getString(R.string.something_went_wrong));
    }

    /**
     * Search replies update the list only on code 200 and leave the hud alone, since searches
     * never show one. Add replies always hide the hud and clear modelToAdd.
     */
    @Override
    public void success(Object obj) {
        if (obj instanceof BusinessToAddResponse) {
            BusinessToAddResponse response = (BusinessToAddResponse) obj;
            if (response.getResponseCode() == 200) {
                updateSuggestedBusiness(response.getData().getSuggestions());
            }
        } else if (obj instanceof AddBusinessToListResponse) {
            AddBusinessToListResponse response = (AddBusinessToListResponse) obj;
            if (response.getResponseCode() == 200) {
                suggestedBusinessAdapter.addSelected(modelToAdd.getId());
                suggestedBusinessAdapter.notifyDataSetChanged();
                showToast(response.getResponseMessage());
                // RESULT_OK is set without data and stays set even if later adds fail.
                setResult(RESULT_OK);
            } else {
                showToast(response.getResponseMessage());
            }
            modelToAdd = null;
            hideHud();
        }
    }
}
