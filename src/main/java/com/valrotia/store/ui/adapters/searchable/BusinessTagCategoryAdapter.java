/*
 * Shows category tags as rows, each with a name and an image. A tap on the image area sends the
 * bound detail and its adapter position to the widget listener. Each holder computes its image
 * size once, from the screen width and a configured height ratio, and uses it for every image it
 * loads. appendItemList adds further pages to the same list.
 */
package com.valrotia.store.ui.adapters.searchable;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.categorytaglist.BrowseCategoryTagListDetail;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.ScreenMathUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessTagCategoryAdapter extends RecyclerView.Adapter<BusinessTagCategoryAdapter.MyViewHolder> {

    /**
     * Kept as given and grown in place by appendItemList, so the caller's list grows with it.
     * getItemCount reads it directly, so it must be non-null before the RecyclerView asks for a
     * count.
     */
    private List<BrowseCategoryTagListDetail> categoryList;
    private final BusinessWidgetClickListener businessWidgetListener;

    public BusinessTagCategoryAdapter(List<BrowseCategoryTagListDetail> categoryList, BusinessWidgetClickListener businessWidgetListener) {
        this.categoryList = categoryList;
        this.businessWidgetListener = businessWidgetListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2130968643, parent, false);
        return new MyViewHolder(itemView, businessWidgetListener);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindData(categoryList.get(position));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Creates the list if none exists, then adds the page. The argument must not be null. No
     * change notification is raised here.
     */
    public void appendItemList(List<BrowseCategoryTagListDetail> categoryList) {
        if (this.categoryList == null) {
            this.categoryList = new ArrayList<>();
        }
        this.categoryList.addAll(categoryList);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image_tag;
        private final TextView text_tag_name;
        /**
         * The item bound most recently, so a click reports whatever bindData set last on this
         * recycled holder.
         */
        private BrowseCategoryTagListDetail detail;
        private BusinessWidgetClickListener categoryClickListener;

        private ComponentConfigModel config;
        private final int imageWidth;
        private final int imageHeight;

        public MyViewHolder(View itemView, BusinessWidgetClickListener businessWidgetListener) {
            super(itemView);
            this.categoryClickListener = businessWidgetListener;

            image_tag = (ImageView) itemView.findViewById(R.id.image_tag);
            text_tag_name = (TextView) itemView.findViewById(R.id.text_tag_name);

            // Image configuration is read once per holder creation and not on each bind.
            config = PreferenceUtils.getImageConfiguration().CategoryItem;
            // Width is the screen width minus twice a dimension resource. Height is that width
            // times the fast-network height factor, truncated to an int. Example: screen 1080 px,
            // dimension 16 px, factor 0.5 gives 1048 by 524.
            imageWidth = ScreenMathUtils.getScreenWidth() - itemView.getResources().getDimensionPixelSize(2131296398) * 2;
            imageHeight = (int) (imageWidth * config.getFastNetwork().getHeight());

            View clickHandler = itemView.findViewById(R.id.imageClickHandler);
            clickHandler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has
                    // no current position, for example during a pending layout or removal.
                    categoryClickListener.onItemClick(MyViewHolder.this.detail, MyViewHolder.this.getAdapterPosition());
                }
            });
        }

        public void bindData(BrowseCategoryTagListDetail detail) {
            this.detail = detail;
            text_tag_name.setText(detail.getCategoryName());

            // Every image on this holder is requested at the size computed in the constructor.
            ImageLoaderUtils.displayImage(image_tag, detail.getImage(), 3, imageWidth, imageHeight);
        }
    }
}
