/*
 * Shows location suggestions as rows, each with a label whose query words are in bold and its
 * value underneath. The list is kept in the order given, with no sorting. Matching ignores case. A
 * tap sends only the label to the fragment's performSearch, using the position tag set during
 * binding. updateResult swaps in a new list but keeps the query from the last setSearchItemList.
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
import com.valrotia.store.network.volley.model.autolocation.LocationList;
import com.valrotia.store.ui.fragment.search.LocationSearchFragment;
import com.valrotia.store.util.StringUtils;

import java.util.List;

public class BusinessAutoLocationAdapter extends RecyclerView.Adapter<BusinessAutoLocationAdapter.CustomViewHolder> {

    private List<LocationList> mSearchItemList;
    private LocationSearchFragment mContext;
    private String mSearchText;

    /**
     * Shared by every bind and cleared at the start of each.
     */
    SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    public BusinessAutoLocationAdapter(LocationSearchFragment context) {
        this.mContext = context;
    }

    public void setSearchItemList(List<LocationList> searchItemList, String searchText) {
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
                int pos = (int) v.getTag();
                LocationList locationList = mSearchItemList.get(pos);
                mContext.performSearch(locationList.label);
            }
        });
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        LocationList feedItem = mSearchItemList.get(i);

        mBuilder.clear();
        mBuilder.append(StringUtils.toCamelCase(feedItem.label));

        // Both label and query word are lower-cased before the search, so query "new" against
        // label "New York" bolds offsets 0 to 3. The offsets are applied to the camel-cased text
        // and must fit within its length, because setSpan here is not wrapped in a try.
        String[] textSplit = mSearchText.split(" ");
        for (String text : textSplit) {
            int startingIndex = feedItem.label.toLowerCase().indexOf(text.toLowerCase());
            int endingIndex = startingIndex + text.length();
            if (startingIndex >= 0 && endingIndex >= 0) {
                mBuilder.setSpan(new StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0);
            }
        }

        customViewHolder.text_title.setText(mBuilder);
        // The second line shows the location's value rather than a type.
        customViewHolder.text_type.setText(feedItem.value);
        // Position read back by the click handler in onCreateViewHolder.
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

    /**
     * Replaces only the list. mSearchText stays as before, no sorting happens, and no change
     * notification is raised.
     */
    public void updateResult(List<LocationList> searchItemList) {
        mSearchItemList = searchItemList;
    }
}
