/*
 * Shows keyword suggestions as rows, each with a label whose words matching the typed query are
 * set in bold, plus the suggestion's type. setSearchItemList must supply both the list and the
 * query before binding, and it sorts the list in place. Each row's position is stored as its view
 * tag in onBindViewHolder. A tap reads that tag and sends the suggestion's label, type, action and
 * url to the fragment's performSearch.
 */
package com.valrotia.store.ui.adapters.searchable;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.suggestion.WordSuggestionList;
import com.valrotia.store.ui.fragment.search.BusinessAutoKeywordFragment;
import com.valrotia.store.util.StringUtils;

import java.util.Collections;
import java.util.List;

public class BusinessAutoKeywordAdapter extends RecyclerView.Adapter<BusinessAutoKeywordAdapter.CustomViewHolder> {

    private List<WordSuggestionList> mSearchItemList;
    private BusinessAutoKeywordFragment mContext;
    private String mSearchText;

    /**
     * One builder is shared by every bind and cleared at the start of each.
     */
    SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    public BusinessAutoKeywordAdapter(BusinessAutoKeywordFragment context) {
        this.mContext = context;
    }

    public void setSearchItemList(List<WordSuggestionList> searchItemList, String searchText) {
        // Sorts the caller's own list in place by the items' natural order, so the caller sees the
        // new order too. A null list throws here.
        Collections.sort(searchItemList);
        this.mSearchItemList = searchItemList;
        this.mSearchText = searchText;
    }

    @Override
    public int getItemCount() {
        return (null != mSearchItemList ? mSearchItemList.size() : 0);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2130968617, viewGroup, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tag written in onBindViewHolder, so it follows
                // whichever item was bound to this view last.
                int pos = (int) v.getTag();
                WordSuggestionList data = mSearchItemList.get(pos);
                mContext.performSearch(data.getLabel(), data.getType(), data.action, data.url);
            }
        });
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        WordSuggestionList feedItem = mSearchItemList.get(i);

        mBuilder.clear();
        mBuilder.append(StringUtils.toCamelCase(feedItem.getLabel()));

        // Each space-separated word of the query is found in the raw label with a case-sensitive
        // indexOf. Its first occurrence is bolded at the same offsets in the camel-cased text.
        // Example: query "red shoe" against label "red shoes" bolds 0 to 3 and 4 to 8.
        String[] splitText = mSearchText.split(" ");
        for (String text : splitText) {
            int startingIndex = feedItem.getLabel().indexOf(text);
            int endingIndex = startingIndex + text.length();
            if (startingIndex >= 0 && endingIndex >= 0) {
                // The offsets come from the raw label but are applied to toCamelCase output. If
                // setSpan rejects them, the exception is dropped and the row still binds without
                // that bold span.
                try {
                    mBuilder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
                } catch (Exception e) {
                }
            }
        }
        customViewHolder.text_title.setText(mBuilder);
        customViewHolder.text_type.setText(feedItem.getType());
        // Records the position that the click handler in onCreateViewHolder reads back.
        customViewHolder.itemView.setTag(i);
    }


    static class CustomViewHolder extends RecyclerView.ViewHolder {

        private final TextView text_title;
        private final TextView text_type;

        public CustomViewHolder(View view) {
            super(view);
            this.text_title = (TextView) view.findViewById(R.id.text_title);
            this.text_type = (TextView) view.findViewById(R.id.text_type);
        }
    }
}
