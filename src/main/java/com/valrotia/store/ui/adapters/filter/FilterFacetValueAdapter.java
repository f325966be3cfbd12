/*
 * Lists the values of one facet and passes selections to a FacetValueChangeListener, which also
 * answers whether a value is already chosen. The adapter keeps the full list and a separate
 * filtered copy; setQuery rebuilds the copy and rows are bound from it. In multi-select mode each
 * row has a checkbox and tapping the text toggles it, which fires put or remove on the listener.
 * In single-select mode the checkbox is hidden and a tap on the text only puts the value.
 */
package com.valrotia.store.ui.adapters.filter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.search.products.Itemlist;
import com.valrotia.store.ui.callback.FacetValueChangeListener;
import com.valrotia.store.util.WordUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterFacetValueAdapter extends RecyclerView.Adapter<FilterFacetValueAdapter.FacetValueViewholder> {

    private FacetValueChangeListener listener;
    private final List<Itemlist> allfacetList;
    private final List<Itemlist> mResultFacetList;
    private final boolean showCounting, isMultiSelect;


    public FilterFacetValueAdapter(FacetValueChangeListener listener, List<Itemlist> facetlist, boolean showCounting, boolean isMultiSelect) {
        this.listener = listener;
        // The list passed in is kept as the source for filtering, while a copy backs the visible
        // rows, so filtering never removes items from the caller's list.
        this.allfacetList = facetlist;
        this.mResultFacetList = new ArrayList<>(facetlist);
        this.showCounting = showCounting;
        this.isMultiSelect = isMultiSelect;
    }

    @Override
    public FacetValueViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_facet_value_right, parent, false);
        // Hiding the checkbox here is what later tells populate to wire the text for single
        // selection, because populate checks the checkbox's visibility.
        if (!isMultiSelect) {
            view.findViewById(R.id.cbFacetValue).setVisibility(View.GONE);
        }
        return new FacetValueViewholder(view, listener);
    }

    @Override
    public void onBindViewHolder(FacetValueViewholder holder, int position) {
        holder.showCounting = this.showCounting;
        holder.populate(mResultFacetList.get(position));
    }

    @Override
    public int getItemCount() {
        return mResultFacetList.size();
    }

    /**
     * Case-insensitive substring match on titles, rebuilt from the full list each time, so a
     * shorter query can bring back rows; for example "RED" keeps "dark-red", and an empty query
     * keeps every item.
     */
    public void setQuery(String query) {
        mResultFacetList.clear();
        for (Itemlist item : allfacetList) {
            if (item.getTitle().toUpperCase().contains(query.toUpperCase())) {
                mResultFacetList.add(item);
            }
        }
        notifyDataSetChanged();
    }

    static class FacetValueViewholder extends RecyclerView.ViewHolder {

        public CheckBox cbFacetValue;
        private final TextView textFacetValue;
        public String facetValueStr;
        private FacetValueChangeListener listener;
        boolean showCounting;
        private Itemlist itemlist;


        public FacetValueViewholder(View itemView, FacetValueChangeListener listener) {
            super(itemView);
            this.listener = listener;
            cbFacetValue = (AppCompatCheckBox) itemView.findViewById(R.id.cbFacetValue);
            textFacetValue = (TextView) itemView.findViewById(R.id.text_facet_value);
            textFacetValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In multi-select mode a tap on the text flips the checkbox, and the checkbox
                    // listener then reports the change.
                    cbFacetValue.setChecked(!cbFacetValue.isChecked());
                }
            });
        }

        public void populate(Itemlist itemlist) {
            this.itemlist = itemlist;
            String title = itemlist.getTitle();
            facetValueStr = title;
            int count = 0;
            try {
                // A count that is not a number, such as "abc", is treated as 0, which disables the
                // row.
                count = Integer.parseInt(itemlist.getCount());
            } catch (Exception ex) {
                // count stays 0 when it is not a number
            }
            itemView.setEnabled(count > 0);
            title = title.replace("-", " ").replace("_", " ");
            // Dashes and underscores become spaces; with showCounting a title "dark-blue" and
            // count "12" shows as "dark blue" capitalized followed by "(12)".
            textFacetValue.setText(WordUtils.capitalize(title) + (showCounting ? "(" + count + ")" : ""));

            if (cbFacetValue.getVisibility() == View.VISIBLE) {
                // The listener is detached before restoring the checked state so that rebinding a
                // recycled row does not call put or remove on the listener for a value the user
                // did not touch.
                cbFacetValue.setOnCheckedChangeListener(null);
                cbFacetValue.setChecked(listener.containsFacetValue(itemlist));
                cbFacetValue.setOnCheckedChangeListener(checkBoxlistener);
            } else {
                // Replaces the toggle handler from the constructor, because the hidden checkbox
                // has no change listener to react to a toggle.
                textFacetValue.setOnClickListener(facetValueClickListener);
            }
        }

        CompoundButton.OnCheckedChangeListener checkBoxlistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Both listener fields act on the Itemlist from the latest populate call, so
                    // they stay correct when the holder is recycled.
                    listener.putFacetValue(itemlist);
                } else {
                    listener.removeFacetValue(itemlist);
                }
            }
        };

        private View.OnClickListener facetValueClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.putFacetValue(itemlist);
            }
        };
    }
}
