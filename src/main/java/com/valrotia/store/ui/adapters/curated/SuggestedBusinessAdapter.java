/*
 * Shows suggested businesses in a RecyclerView, each row with a round image, its name and either
 * an edit label or an added label. Which label appears depends on whether the business id is in
 * addedBusinessIds, which addSelected grows; taps on the edit label go to the registered
 * OnSuggestedBusinessClickListener with this adapter and the row's position. The image size is
 * read once from the business-list icon config and applied to every created row. replaceAll and
 * addSelected change data without notifying, so callers refresh the view themselves.
 */
package com.valrotia.store.ui.adapters.curated;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.network.volley.model.curatedlist.CuratedBusinessDetailModel;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.widget.CircleImageView;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

import java.util.ArrayList;

public class SuggestedBusinessAdapter extends RecyclerView.Adapter<SuggestedBusinessAdapter.ViewHolder> {
    private ArrayList<CuratedBusinessDetailModel> suggestedBusinesses = new ArrayList<>();
    /**
     * Ids marked with addSelected; adding one twice changes nothing on screen, since only contains
     * is checked.
     */
    private ArrayList<Integer> addedBusinessIds = new ArrayList<>();
    private OnSuggestedBusinessClickListener listener;
    private int imageWidth;
    private int imageHeight;

    public SuggestedBusinessAdapter() {
        calculateDimensions();
    }

    /**
     * Runs once from the constructor, so all rows share one image size.
     */
    private void calculateDimensions() {
        ImageConfigModel uiImageConfigModel = PreferenceUtils.getImageConfiguration();
        ComponentConfigModel config = uiImageConfigModel.businessListIcon;
        ConfigValue configValue = ImageLoaderUtils.getConfigValue(config);
        imageWidth = configValue.getWidth();
        imageHeight = configValue.getHeight();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968738, parent, false));
        holder.avatarImageView.getLayoutParams().width = imageWidth;
        holder.avatarImageView.getLayoutParams().height = imageHeight;
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CuratedBusinessDetailModel model = suggestedBusinesses.get(position);
        holder.nameTextView.setText(model.getName());
        // Rows whose business id was marked show the added label in place of the edit label.
        if (addedBusinessIds.contains(model.getId())) {
            holder.addedTextView.setVisibility(View.VISIBLE);
            holder.editTextView.setVisibility(View.GONE);
        } else {
            holder.addedTextView.setVisibility(View.GONE);
            holder.editTextView.setVisibility(View.VISIBLE);
        }
        String tag = null;
        // The tag holds the last URL loaded into this view, so only a String tag counts.
        if (holder.avatarImageView.getTag() instanceof String) {
            tag = (String) holder.avatarImageView.getTag();
        }
        // Reload the image only when the view does not already show this one
        if (TextUtils.isEmpty(tag) || !tag.equalsIgnoreCase(model.getImage())) {
            // The URL is stored as the tag before loading so the next bind of this view can
            // compare against it, ignoring case; a null URL leaves the tag empty and the image is
            // loaded on every bind.
            holder.avatarImageView.setTag(model.getImage());
            ImageLoaderUtils.displayImage(holder.avatarImageView, model.getImage(), 2, imageWidth, imageHeight, ImageLoaderUtils.DisplayOption.BUSINESS);
        }
        // A fresh listener per bind; it forwards the position the holder reports at tap time, not
        // the bound position.
        holder.setOnViewHolderClick(new ViewHolder.OnViewHolderClick() {
            @Override
            public void onClick(int position) {
                if (listener != null) {
                    listener.onClick(SuggestedBusinessAdapter.this, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return suggestedBusinesses.size();
    }

    /**
     * Copies the given items into the adapter's own list, dropping the old ones.
     */
    public void replaceAll(ArrayList<CuratedBusinessDetailModel> businesses) {
        this.suggestedBusinesses.clear();
        this.suggestedBusinesses.addAll(businesses);
    }

    public CuratedBusinessDetailModel get(int position) {
        return this.suggestedBusinesses.get(position);
    }

    public void setOnSuggestedBusinessClickListener(OnSuggestedBusinessClickListener listener) {
        this.listener = listener;
    }

    public void addSelected(int id) {
        addedBusinessIds.add(id);
    }

    public interface OnSuggestedBusinessClickListener {
        void onClick(SuggestedBusinessAdapter adapter, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView avatarImageView;
        TextView nameTextView;
        TextView editTextView;
        TextView addedTextView;
        OnViewHolderClick listener;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarImageView = (CircleImageView) itemView.findViewById(R.id.image_business);
            nameTextView = (TextView) itemView.findViewById(R.id.text_name);
            editTextView = (TextView) itemView.findViewById(R.id.text_edit_list);
            addedTextView = (TextView) itemView.findViewById(R.id.text_added);
            // Only the edit label is clickable; the row itself and the added label are not.
            editTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(getAdapterPosition());
            }
        }

        public void setOnViewHolderClick(OnViewHolderClick listener) {
            this.listener = listener;
        }

        public interface OnViewHolderClick {
            void onClick(int position);
        }
    }
}
