/*
 * Shows either search suggestions or saved search history in one list, and the listType given to
 * setSearchItemList picks the mode. Product and category suggestions read as the word, then " in
 * ", then the label, with the word in bold and the label coloured; other rows bold the query words
 * found in the label. Tapping a row starts a search through the fragment. In history mode the
 * cross removes the entry from stored history and from the list, and the search icon copies the
 * entry back into the query. Positions reach these handlers through tags that onBindViewHolder
 * sets on the root, cross and copy views.
 */
package com.valrotia.store.ui.adapters.searchable;

import android.graphics.Typeface;
import android.support.design.R;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.enums.AutoSuggestType;
import com.valrotia.store.network.volley.model.suggestion.WordSuggestionList;
import com.valrotia.store.ui.fragment.search.SearchableFragment;
import com.valrotia.store.util.SearchHistoryUtil;
import com.valrotia.store.util.StringUtils;

import java.util.Collections;
import java.util.List;

public class SearchSuggestionAdapter extends RecyclerView.Adapter<SearchSuggestionAdapter.CustomViewHolder> {

    /**
     * SUGGEST hides the cross and copy buttons, and their handlers ignore taps; HISTORY shows both
     * and lets them act.
     */
    public enum SearchListType {
        SUGGEST,
        HISTORY
    }

    private List<WordSuggestionList> mSearchItemList;
    private SearchableFragment mContext;
    private String mSearchText;

    /**
     * History mode applies until setSearchItemList sets another.
     */
    SearchListType listType = SearchListType.HISTORY;

    SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    public SearchSuggestionAdapter(SearchableFragment context) {
        this.mContext = context;
    }

    /**
     * Sorts the caller's list in place. The icon for a row is chosen when its holder is created,
     * not when it is bound, so holders created under one mode keep that icon after a switch.
     */
    public void setSearchItemList(List<WordSuggestionList> searchItemList, String searchText, SearchListType searchListType) {
        Collections.sort(searchItemList);
        this.mSearchItemList = searchItemList;
        this.mSearchText = searchText;
        listType = searchListType;
    }

    @Override
    public int getItemCount() {
        return (null != mSearchItemList ? mSearchItemList.size() : 0);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2130968827, viewGroup, false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                WordSuggestionList data = mSearchItemList.get(pos);

                // A suggestion with no type is searched as plain text by its label; a typed one is
                // passed whole.
                if (data.getType() == null) {
                    mContext.performSearch(data.getLabel());
                } else {
                    mContext.performSearch(data);
                }
            }
        });

        View header = view.findViewById(com.valrotia.store.R.id.image_cross);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listType == SearchListType.HISTORY) {
                    int pos = (int) v.getTag();
                    WordSuggestionList data = mSearchItemList.get(pos);
                    // Order matters: the entry is removed from stored history by label, then from
                    // the list, and then every row is redrawn. The full redraw rewrites the
                    // position tags: removing position 1 of 3 moves the old position 2 to 1, and
                    // without new tags a later tap would read index 2, past the end.
                    SearchHistoryUtil.removeSearchHistoryItem(mContext.getActivity(), data.getLabel());
                    mSearchItemList.remove(pos);
                    notifyDataSetChanged();
                    // The heading disappears once the last history entry is removed.
                    if (getItemCount() < 1) {
                        mContext.text_heading.setVisibility(View.GONE);
                    } else {
                        mContext.text_heading.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        View search = view.findViewById(com.valrotia.store.R.id.image_search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listType == SearchListType.HISTORY) {
                    int pos = (int) v.getTag();
                    WordSuggestionList data = mSearchItemList.get(pos);
                    // Hands the entry to the fragment to copy into the query instead of searching
                    // with it.
                    mContext.copySearchText(data);
                }
            }
        });

        if (listType == SearchListType.HISTORY) {
            ((ImageView) view.findViewById(com.valrotia.store.R.id.image_icon)).setImageResource(2130837797);
        } else {
            ((ImageView) view.findViewById(com.valrotia.store.R.id.image_icon)).setImageResource(2130837798);
        }

        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        WordSuggestionList feedItem = mSearchItemList.get(i);

        mBuilder.clear();
        String type = feedItem.getType();
        // Only Product and Category suggestions, compared ignoring case, use the "word in label"
        // form.
        if (type != null && (type.equalsIgnoreCase(AutoSuggestType.Product.toString()) || type.equalsIgnoreCase(AutoSuggestType.Category.toString()))) {
            // The suggestion's word, when present, is used for this row only.
            String word = mSearchText;
            if (feedItem.getWord() != null) {
                word = feedItem.getWord();
            }

            mBuilder.append(StringUtils.toCamelCase(word)).append(" in ").append(StringUtils.toCamelCase(feedItem.getLabel()));

            // The coloured span starts after the word plus the 4 characters of " in " and runs to
            // the end. Example: a 5-character word puts the colour from offset 9 to the end, and
            // the bold span covers 0 to 5.
            int startingIndex = word.length() + 4;
            int endingIndex = mBuilder.length();
            if (startingIndex >= 0 && endingIndex >= 0) {
                mBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext.getActivity(), 2131558553)), startingIndex, endingIndex, 0);
            }

            startingIndex = 0;
            endingIndex = word.length();
            if (endingIndex >= 0) {
                mBuilder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
            }
        } else {
            mBuilder.append(StringUtils.toCamelCase(feedItem.getLabel()));

            // Case-sensitive matching on the raw label: each query word's first occurrence is
            // bolded at the same offsets in the camel-cased text.
            String[] textSplit = mSearchText.split(" ");
            for (String text : textSplit) {
                int startingIndex = feedItem.getLabel().indexOf(text);
                int endingIndex = startingIndex + text.length();
                if (startingIndex >= 0 && endingIndex >= 0) {
                    mBuilder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
                }
            }
        }

        customViewHolder.mTextView.setText(mBuilder);

        // Visibility is set on every bind because holders are recycled between rows.
        if (listType == SearchListType.SUGGEST) {
            customViewHolder.mImageCross.setVisibility(View.GONE);
            customViewHolder.mImageCopy.setVisibility(View.GONE);
        } else {
            customViewHolder.mImageCross.setVisibility(View.VISIBLE);
            customViewHolder.mImageCopy.setVisibility(View.VISIBLE);
        }

        // All three clickable views get the current position, which their handlers in
        // onCreateViewHolder read back.
        customViewHolder.mRootView.setTag(i);
        customViewHolder.mImageCross.setTag(i);
        customViewHolder.mImageCopy.setTag(i);
    }


    static class CustomViewHolder extends RecyclerView.ViewHolder {

        protected View mRootView;
        protected TextView mTextView;
        protected ImageView mImageCross;
        private final ImageView mImageCopy;

        public CustomViewHolder(View view) {
            super(view);
            this.mRootView = view;
            this.mImageCross = (ImageView) view.findViewById(com.valrotia.store.R.id.image_cross);
            this.mImageCopy = (ImageView) view.findViewById(com.valrotia.store.R.id.image_search);
            // The title id comes from the imported android.support.design.R, while the other ids
            // come from the app's own R.
            this.mTextView = (TextView) view.findViewById(R.id.title);
        }
    }
}
