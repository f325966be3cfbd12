/*
 * Shows groups of attributes in a RecyclerView as one flat list, where each group name becomes a
 * header row followed by one key/value row per attribute in that group. The constructor flattens
 * the input once into AttributeCellData entries. getItemViewType reads each entry's isHeader flag
 * to choose between two layouts. onBindViewHolder dispatches on the holder's class and casts the
 * entry's data to either the header text or an AttributesDetail. The list is built only in the
 * constructor, so later changes to the input list do not show up.
 */
package com.valrotia.store.ui.adapters.itemdetail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.itemdetail.AttributesDetail;
import com.valrotia.store.network.volley.model.itemdetail.AttributesFeatures;
import com.valrotia.store.ui.widget.CustomTextView;

import java.util.ArrayList;

public class HighlightGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // The items to display in your RecyclerView
    private ArrayList<AttributeCellData> attributes;

    final int TYPE_HEADER = 1;
    final int TYPE_ITEM =2;

    // Flattens each group into a header cell followed by its attribute cells
    public HighlightGridAdapter(ArrayList<AttributesFeatures> highlightList) {
        // For example, two groups holding 2 and 1 attributes produce 5 cells: header, item, item,
        // header, item. A null highlightList or a null attribute list inside a group throws here.
        attributes = new ArrayList<AttributeCellData>();
        for (AttributesFeatures data : highlightList){
            AttributeCellData cellData = new AttributeCellData();
            cellData.isHeader = true;
            // A header cell stores the group name itself; it becomes text only at bind time
            // through toString, so the name must be non-null.
            cellData.data = data.getGroupname();
            attributes.add(cellData);
            for (AttributesDetail detail : data.getAttributesdetail()) {
                cellData = new AttributeCellData();
                cellData.isHeader = false;
                cellData.data = detail;
                attributes.add(cellData);
            }
        }
    }

    // Return the total count of items
    @Override
    public int getItemCount () {
        return attributes.size();
    }

    // Return the view type of the item at position for the purposes
    // of view recycling
    @Override
    public int getItemViewType(int position) {
        // Only two view types exist, taken straight from the cell's flag, so positions come out
        // the same as the order of the constructor loop.
        return (attributes.get(position).isHeader) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;

        // Any viewType other than TYPE_ITEM gets the header layout and holder.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_highlight_cell, parent, false);
            vh = new HighlightHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_highlight_header, parent, false);
            vh = new HeaderHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder vh = (HeaderHolder) holder;

            vh.bind(attributes.get(position).data.toString());
        } else if (holder instanceof HighlightHolder) {
            HighlightHolder vh = (HighlightHolder) holder;

            // The cast holds because only non-header cells get a HighlightHolder, and the
            // constructor stores an AttributesDetail in every non-header cell.
            vh.bindHighlight((AttributesDetail) attributes.get(position).data);
        }
    }

    static class HighlightHolder extends RecyclerView.ViewHolder {
        private final CustomTextView mKeyTextView;
        private final CustomTextView mValueTextView;

        public HighlightHolder(View itemView) {
            super(itemView);
            mKeyTextView = (CustomTextView) itemView.findViewById(R.id.tv_key_data);
            mValueTextView = (CustomTextView) itemView.findViewById(R.id.tv_value_data);
        }

        /** Fill the fields of the views with data*/
        public void bindHighlight(final AttributesDetail attribute) {
            // Both name and value are trimmed before display, so each must be non-null.
            mKeyTextView.setText(attribute.getAttributename().trim());
            mValueTextView.setText(attribute.getAttributevalue().trim());
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;

        public HeaderHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_header_grid);
        }

        public void bind(String header) {
            mTextView.setText(header);
        }
}

    /**
     * data holds the group name when isHeader is true and an AttributesDetail otherwise;
     * onBindViewHolder relies on this pairing.
     */
    static class AttributeCellData{
        boolean isHeader = false;
        Object data;
    }
}
