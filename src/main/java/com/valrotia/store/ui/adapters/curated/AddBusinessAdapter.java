/*
 * Shows curated businesses that the user can mark, with one image size read from saved image
 * settings when the adapter is built. The selection is kept as a list of adapter positions:
 * toggleSelection flips one position and redraws that row, and onBindViewHolder shows the check
 * image for the positions in the list. Clicks, long clicks and delete-icon taps go from each view
 * holder to the one OnItemClickListener, which every bind passes to the holder. replaceAll, addAll
 * and deleteSelected send no change notice to RecyclerView, so callers must notify after them.
 */
package com.valrotia.store.ui.adapters.curated;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.network.volley.model.curatedlist.CuratedBusinessDetailModel;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

import java.util.ArrayList;

public class AddBusinessAdapter extends RecyclerView.Adapter<AddBusinessAdapter.CuratedBusinessViewHolder> {

    /**
     * Pixel size from the curatedListAddedBuisness config. It is set on every image view at
     * creation and passed to the image loader, so the request matches the view.
     */
    private int imageWidth;

    private int imageHeight;

    private ArrayList<CuratedBusinessDetailModel> businesses;

    /**
     * Holds adapter positions, not businesses, so after a replace or delete an entry points at
     * whatever now sits at that index.
     */
    private ArrayList<Integer> selectedItems;

    private Context context;

    private OnItemClickListener listener;

    public AddBusinessAdapter(Context context) {
        this.context = context;
        businesses = new ArrayList<>();
        selectedItems = new ArrayList<>();
        initPageWidth();
    }

    /**
     * Runs in the constructor, before any holder exists, because onCreateViewHolder and
     * onBindViewHolder both read imageWidth and imageHeight.
     */
    void initPageWidth() {
        ImageConfigModel uiImageConfigModel = PreferenceUtils.getImageConfiguration();
        ComponentConfigModel config = uiImageConfigModel.curatedListAddedBuisness;
        ConfigValue configValue = ImageLoaderUtils.getConfigValue(config);
        imageWidth = configValue.getWidth();
        imageHeight =  configValue.getHeight();
    }


    @Override
    public CuratedBusinessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.curated_list_business_cell, parent, false);

        CuratedBusinessViewHolder holder = new CuratedBusinessViewHolder(v);
        // Each holder is sized once, and recycled holders keep that size; this works because the
        // size never changes after the constructor.
        holder.businessImageView.getLayoutParams().width = imageWidth;
        holder.businessImageView.getLayoutParams().height = imageHeight;

        return holder;
    }

    @Override
    public void onBindViewHolder(CuratedBusinessViewHolder holder, int position) {
        CuratedBusinessDetailModel businessDetail = businesses.get(position);

        holder.nameTextView.setText(businessDetail.getName());

        // Positions are boxed to Integer, so contains compares them by value.
        if (selectedItems.contains(position)) {
            holder.selectionImageView.setVisibility(View.VISIBLE);
        } else {
            holder.selectionImageView.setVisibility(View.GONE);
        }

        // The tag holds the URL last loaded into this image view; a tag that is not a String
        // counts as none.
        String tag = null;
        if (holder.businessImageView.getTag() instanceof String) {
            tag = (String) holder.businessImageView.getTag();
        }
        // reload the image only when the view shows a different one
        if (TextUtils.isEmpty(tag) || !tag.equalsIgnoreCase(businessDetail.getImage())) {
            // The tag is set before the load starts, so a recycled holder bound to the same URL
            // again, ignoring case, skips the loader.
            holder.businessImageView.setTag(businessDetail.getImage());
            ImageLoaderUtils.displayImage(holder.businessImageView, businessDetail.getImage(), 1, imageWidth, imageHeight, ImageLoaderUtils.DisplayOption.BUSINESS);
        }
        // Set on every bind, so holders built before setOnItemClickListener still get the current
        // listener. Despite its name, the holder uses it for click, long-click and delete.
        holder.setOnLongClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return businesses.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * pos is an Integer, so selectedItems.remove(pos) removes by value, not by index. For example,
     * with selection [5, 2], toggling 2 leaves [5].
     */
    public void toggleSelection(Integer pos) {
        if (selectedItems.contains(pos)) {
            selectedItems.remove(pos);
        } else {
            selectedItems.add(pos);
        }
        notifyItemChanged(pos);
    }

    public int getSelection() {
        return selectedItems.size();
    }

    /**
     * Redraws every row because any number of check images may need hiding.
     */
    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Sends no change notice, and selectedItems keeps its old positions.
     */
    public void replaceAll(ArrayList<CuratedBusinessDetailModel> business) {
        businesses.clear();
        this.businesses.addAll(business);
    }

    public void addAll(ArrayList<CuratedBusinessDetailModel> businesses) {
        this.businesses.addAll(businesses);
    }

    public CuratedBusinessDetailModel getItem(int position) {
        return businesses.get(position);
    }

    /**
     * The result follows the order in which positions were selected, not list order: selecting 3
     * and then 0 returns business 3 first.
     */
    public ArrayList<CuratedBusinessDetailModel> getSelectedBusiness() {
        ArrayList<CuratedBusinessDetailModel> selection = new ArrayList<>();
        for (int i : selectedItems) {
            selection.add(businesses.get(i));
        }
        return selection;
    }

    /**
     * Keeps the unselected businesses in their order. For example, four items with 1 and 3
     * selected leave items 0 and 2. It sends no notice and leaves selectedItems as it is.
     */
    public void deleteSelected() {
        ArrayList<CuratedBusinessDetailModel> remaining = new ArrayList<>();
        for (int i = 0; i < businesses.size(); i++) {
            if (!selectedItems.contains(i)) {
                remaining.add(businesses.get(i));
            }
        }
        businesses.clear();
        businesses.addAll(remaining);
    }

    public interface OnItemClickListener {
        void onClick(View view,int adapterPosition);

        void onItemLongClicked(int position);

        void onDelete(int adapterPosition);
    }

    /**
     * The root view and the delete icon share one OnClickListener, and onClick tells them apart by
     * view id.
     */
    public class CuratedBusinessViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView nameTextView;
        ImageView selectionImageView;
        ImageView businessImageView;
        OnItemClickListener listener;
        private final ImageView image_delete;

        public CuratedBusinessViewHolder(View v) {
            super(v);

            v.setOnClickListener(this);
            v.setOnLongClickListener(this);

             image_delete=(ImageView)v.findViewById(R.id.image_delete);
            image_delete.setOnClickListener(this);
            selectionImageView = (ImageView) v.findViewById(R.id.selectionImageView);
            businessImageView = (ImageView) v.findViewById(R.id.businessImageView);
            nameTextView = (TextView) v.findViewById(R.id.nameTextView);
        }

        public void setOnLongClickListener(OnItemClickListener listener) {
            this.listener = listener;

        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClicked(getAdapterPosition());
            }
            return true;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
            // removed; the value goes to the listener as it is.
            switch (view.getId())
            {
                case R.id.image_delete:
                    if(listener!=null){
                        listener.onDelete(getAdapterPosition());

                    }
                    break;
                default:
                    if(listener!=null){
                        listener.onClick(view,getAdapterPosition());
                    }
                    break;
            }
        }
    }
}
