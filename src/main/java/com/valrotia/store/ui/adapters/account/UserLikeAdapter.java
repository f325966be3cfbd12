/*
 * Lists the businesses a user has liked, using each item's status as its view type. Status 1
 * inflates the business-list row layout, and any other value inflates a second layout given by its
 * raw resource id. Both paths build the same holder, which looks up the same view ids. A row tap
 * reports the business id of the last bound item through LikeClickListener. appendItemList adds a
 * page in place and leaves notification to the caller.
 */
package com.valrotia.store.ui.adapters.account;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.userlikes.UserLikeList;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/*
* User Like list*/
public class UserLikeAdapter extends RecyclerView.Adapter<UserLikeAdapter.MyLikeViewHolder>
{
    private List<UserLikeList> userLikes;
    LikeClickListener clickListener;
    public UserLikeAdapter(List<UserLikeList> userLikes,LikeClickListener clickListener )
    {
        this.userLikes = userLikes;
        this.clickListener = clickListener;
    }
    @Override
    public MyLikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType )
    {
        // For example, an item with status 1 gets the business-list layout, and status 0 or 2 gets
        // the other layout. Each distinct status is its own view type, so a holder is only reused
        // for items with the same status.
        if(viewType==1)
        {
            return new MyLikeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_business_list_item_layout,parent,false),clickListener);
        }
        else
        {
            // This branch also builds MyLikeViewHolder, so this layout must contain every id the
            // holder looks up.
            return new MyLikeViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968861,parent,false),clickListener);
        }


    }
    @Override
    public int getItemViewType(int position) {
        // getStatus returns a boxed value (bindData calls intValue on it), which is unboxed to int
        // here; a null status throws on unboxing.
        return userLikes.get(position).getStatus();
    }

    @Override
    public void onBindViewHolder(MyLikeViewHolder holder, int position)
    {
        holder.bindData(userLikes.get(position));
    }
    @Override
    public int getItemCount()
    {
        return userLikes.size();
    }

    public void appendItemList(List<UserLikeList> userLikes)
    {
        // The parameter shadows the field, hence this. on both lines. The page is added to the
        // existing list, which is created first if it is null.
        if(this.userLikes==null) this.userLikes=new ArrayList<>();
        this.userLikes.addAll(userLikes);
    }

    public interface LikeClickListener
    {
        void onBusinessClick(int id);
    }
    static class MyLikeViewHolder extends RecyclerView.ViewHolder
    {
        private final ImageView imageView;
        private final TextView text_business_name;
        private final TextView text_business_address;
        private final View layout_business_contact;
        private final TextView text_business_contact_no;
        private ComponentConfigModel config;
        /**
         * The last item bound to this holder, read by the row click handler at tap time.
         */
        private UserLikeList detail ;


        public MyLikeViewHolder(View itemView, final LikeClickListener clickListener)
        {
            super(itemView);
            itemView.findViewById(R.id.layout_rv_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onBusinessClick(detail.getBusinessid());
                }
            });
            imageView =(ImageView) itemView.findViewById(R.id.image_business);
            text_business_name=(TextView)itemView.findViewById(R.id.text_business_name);
            text_business_address=(TextView)itemView.findViewById(R.id.text_business_address);
            layout_business_contact = itemView.findViewById(R.id.layout_business_contact);
            text_business_contact_no=(TextView)itemView.findViewById(R.id.text_business_contact_no);
            config = PreferenceUtils.getImageConfiguration().businessSearchItem;
        }
        public void bindData(UserLikeList userLikeList)
        {
            detail = userLikeList;
            text_business_name.setText(userLikeList.getBusinessname());

            ImageLoaderUtils.displayImage(imageView, userLikeList.getPhoto(), 1, config);
            // Only status-1 rows fill in the address and hide the contact area. Because view types
            // follow status, a holder for any other status never receives status-1 data, so those
            // views keep the layout's defaults.
            if(userLikeList.getStatus().intValue()==1)
            {
                // The address line joins the city and the status value; for example, city
                // "Springfield" with status 1 gives "Springfield, 1".
                text_business_address.setText(userLikeList.getCity()+", "+userLikeList.getStatus());
                layout_business_contact.setVisibility(View.GONE);

            }
        }}




}
