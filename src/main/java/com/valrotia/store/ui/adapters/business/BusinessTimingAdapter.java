/*
 * Lists a business's opening hours with one row per WorkingHours entry, showing the day name
 * beside its time text. Entries whose status is 1 have their time drawn in bold and all others in
 * normal weight.
 */
package com.valrotia.store.ui.adapters.business;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.business.WorkingHours;

import java.util.List;

public class BusinessTimingAdapter extends RecyclerView.Adapter<BusinessTimingAdapter.MyViewHolder> {

    /**
     * The list is the caller's own list, and its size is the row count.
     */
    private final List<WorkingHours> workingHour;

    public BusinessTimingAdapter(List<WorkingHours> workingHour) {
        this.workingHour = workingHour;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.row_single_day_timing, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.populateTime(workingHour.get(position));
    }

    @Override
    public int getItemCount() {
        return workingHour.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView text_day_name, text_day_timing;

        public MyViewHolder(View itemView) {
            super(itemView);
            text_day_name = (TextView) itemView.findViewById(R.id.text_day_name);
            text_day_timing = (TextView) itemView.findViewById(R.id.text_day_timing);
        }

        public void populateTime(WorkingHours workingHour) {
            text_day_name.setText(workingHour.day);
            text_day_timing.setText(workingHour.time);
            // Both branches set the typeface because holders are recycled, so a row that was once
            // bold would otherwise stay bold.
            if (workingHour.status == 1) {
                text_day_timing.setTypeface(null, Typeface.BOLD);
            } else {
                text_day_timing.setTypeface(null, Typeface.NORMAL);
            }
        }
    }
}
