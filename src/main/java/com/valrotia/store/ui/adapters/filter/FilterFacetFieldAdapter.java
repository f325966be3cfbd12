/*
 * Shows a list of facet fields as selectable rows, with one row highlighted at a time. Each
 * FacetField supplies a title, a facet index, a view type and a count of chosen values. The view
 * holder keeps the row position and the facet data from the last bind so that its click handler
 * can report them. A tap on a different row asks OnFacetFieldsClick first, and only when that call
 * returns true does the adapter move the highlight and redraw every row.
 */
package com.valrotia.store.ui.adapters.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.enums.FACET_FIELD_TYPE;
import com.valrotia.store.ui.dialog.OnFacetFieldsClick;
import com.valrotia.store.util.StringUtils;
import com.valrotia.store.util.WordUtils;

import java.util.List;

public class FilterFacetFieldAdapter extends RecyclerView.Adapter<FilterFacetFieldAdapter.FacetFieldsViewholder> {

    private final List<FacetField> mResultFacetList;
    private final OnFacetFieldsClick listener;
    /**
     * Position of the highlighted row; the constructor argument replaces the -1 default, and a
     * value outside the list highlights no row.
     */
    private int selectedIndex = -1;


    public FilterFacetFieldAdapter(List<FacetField> facetList, OnFacetFieldsClick listener, int selectedIndex) {
        mResultFacetList = facetList;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public FacetFieldsViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_facet_left, parent, false);

        FacetFieldsViewholder viewHolder = new FacetFieldsViewholder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FacetFieldsViewholder holder, int position) {
        final FacetField facetField = mResultFacetList.get(position);
        // Underscores become spaces and the ".facet" suffix is dropped before capitalizing, so a
        // title such as "brand_name.facet" is shown as "brand name" passed through
        // WordUtils.capitalize.
        String formattedTitle = facetField.title.replace("_", " ").replace(".facet","");
        holder.textTitle.setText(WordUtils.capitalize(formattedTitle));
        // The holder stores this row's position, facet index and type so its click handler reports
        // the item it was last bound to rather than the one it was created for.
        holder.setValues(position, facetField.facetIndex,facetField.viewType);
        if (position == selectedIndex) {
            holder.setSelected(true);
        } else {
            holder.setSelected(false);
        }
        // Reset to hidden first because holders are recycled; otherwise a badge from an earlier
        // item with chosen values would stay on a row whose count is 0.
        holder.textCount.setVisibility(View.GONE);
        if (facetField.selectedItemCount > 0) {
            holder.textCount.setVisibility(View.VISIBLE);
            holder.textCount.setText("" + facetField.selectedItemCount);
        }
    }

    @Override
    public int getItemCount() {
        return mResultFacetList.size();
    }

    class FacetFieldsViewholder extends RecyclerView.ViewHolder {

        public TextView textTitle, textCount;
        private int facetIndex;
        private int cellIndex;
        private final View image_selector;
        private FACET_FIELD_TYPE viewType;

        public FacetFieldsViewholder(View itemView) {
            super(itemView);
            textTitle = (TextView) itemView.findViewById(R.id.text_title);
            textCount = (TextView) itemView.findViewById(R.id.text_count);
            image_selector = itemView.findViewById(R.id.image_selector);
            textTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already highlighted does nothing.
                    if (selectedIndex != cellIndex) {
                        // The listener receives the previous selection, not the tapped row,
                        // together with the tapped row's type, facet index and title; returning
                        // false leaves the highlight where it was.
                        boolean output = listener.onClick(selectedIndex, viewType, facetIndex, mResultFacetList.get(cellIndex).title);
                        if(output){
                            selectedIndex = cellIndex;
                            // A full refresh is used because two rows change at once: the old
                            // highlight must be cleared and the new one drawn.
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        public void setValues(int index, int facetIndex, FACET_FIELD_TYPE viewType) {
            this.facetIndex = facetIndex;
            this.cellIndex = index;
            this.viewType  = viewType;
        }

        /**
         * The selector view is removed from layout when not selected, and the title's selected
         * state is set so its styling can follow.
         */
        public void setSelected(boolean selected){
            if(selected){
                image_selector.setVisibility(View.VISIBLE);
            }else{
                image_selector.setVisibility(View.GONE);
            }
            textTitle.setSelected(selected );
        }
    }


    public static class FacetField {

        public String title;
        public int facetIndex;
        public int selectedItemCount;
        public FACET_FIELD_TYPE viewType;

        public FacetField(String title, FACET_FIELD_TYPE viewType, int facetIndex, int count, String displayName) {
            this.title  = title;
            this.viewType  = viewType;
            // A non-empty display name replaces the raw title; with a null or empty display name
            // the raw title is kept.
            if(!StringUtils.isNullOrEmpty(displayName)) {
                this.title  = displayName;
            }
            this.facetIndex  = facetIndex;
            this.selectedItemCount = count;
        }
    }
}
