/*
 * Lets the user pick a category by filtering a local list. The browseCategoryJson extra is parsed
 * into CategoryItemModel groups, flattened into one list of BrowseCategoryModel, and shown in a
 * filterable adapter. Each text change is passed to the adapter's filter. Tapping a row returns
 * its categoryName with RESULT_OK and finishes, and no network request is made.
 */
package com.valrotia.store.ui.activity;

import android.content.Intent;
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
import com.valrotia.store.network.volley.model.categorylist.BrowseCategoryModel;
import com.valrotia.store.network.volley.model.categorylist.CategoryItemModel;
import com.valrotia.store.ui.adapters.SearchCategoryAdapter;
import com.valrotia.store.ui.widget.RecyclerDividerDecoration;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryActivity extends BaseActivity {
    private SearchCategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the business-search layout; init then replaces the search hint with the category
        // one.
        setContentView(R.layout.activity_search_business_to_add);

        // Without the extra, neither init nor setUpSearchView runs, so the adapter stays null and
        // the list stays empty.
        if (getIntent() != null && getIntent().hasExtra("browseCategoryJson")) {
            String json = getIntent().getStringExtra("browseCategoryJson");
            List<CategoryItemModel> categories = StringUtils.getList(CategoryItemModel[].class, json);
            init(convert(categories));
            setUpSearchView();
        }
    }

    private void init(ArrayList<BrowseCategoryModel> browseCategoryModels) {
        TextView searchEditText = (TextView) findViewById(R.id.et_search);
        searchEditText.setHint(getString(R.string.search_category_hint));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvEcSearch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerDividerDecoration(this));
        adapter = new SearchCategoryAdapter(browseCategoryModels);
        recyclerView.setAdapter(adapter);
        adapter.setOnSuggestedBusinessClickListener(new SearchCategoryAdapter.OnSearchCategoryClickListener() {
            @Override
            public void onClick(SearchCategoryAdapter adapter, int position) {
                BrowseCategoryModel item = adapter.get(position);
                Intent intent = new Intent();
                intent.putExtra("categoryName", item.getCategoryName());
                setResult(RESULT_OK, intent);
                finish();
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
                // Filters on every change, including the empty string left after clearing the
                // field.
                adapter.startFilter(s.toString());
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

    /**
     * Flattens each group's values in order; for example, groups with 3 and 2 values give a 5-item
     * list. The groups themselves do not become rows.
     */
    private ArrayList<BrowseCategoryModel> convert(List<CategoryItemModel> list) {
        ArrayList<BrowseCategoryModel> items = new ArrayList<>();
        for (CategoryItemModel itemModel : list) {
            items.addAll(itemModel.getValues());
        }
        return items;
    }
}
