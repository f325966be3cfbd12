/*
 * Shows the users in a follow list, one row each with a name and a photo. Each holder receives the
 * adapter's UserClickListener when it is created. When its row is tapped, the holder reports the
 * user id of the FollowUser it last bound. appendItemList adds a loaded page to the list in place
 * and leaves notifying the RecyclerView to the caller.
 */
package com.valrotia.store.ui.adapters.account;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.follower.FollowUser;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/*
* User Follower List*/
public class UserFollowAdapter extends RecyclerView.Adapter<UserFollowAdapter.MyFollowViewHolder>
{
    private List<FollowUser> followUsers;
    /**
     * Passed to every holder when the holder is created.
     */
    UserClickListener clickListener;
    public UserFollowAdapter(List<FollowUser> followUsers,UserClickListener clickListener )
    {
        this.followUsers = followUsers;
        this.clickListener = clickListener;
    }
    @Override
    public MyFollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType )
    {
        return new MyFollowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_user_follow_list,parent,false),clickListener);
    }

    @Override
    public void onBindViewHolder(MyFollowViewHolder holder, int position)
    {
        holder.bindData(followUsers.get(position));
    }
    @Override
    public int getItemCount()
    {
        return followUsers.size();
    }



    /*
    * For Loading More*/
    public void appendItemList(List<FollowUser> follower)
    {
        // A null list is replaced by an empty one before appending. Otherwise the caller's own
        // list object grows.
        if(followUsers==null) followUsers=new ArrayList<>();
        followUsers.addAll(follower);
    }



    public interface UserClickListener
    {
        void onUserClick(int id);
    }
    static class MyFollowViewHolder extends RecyclerView.ViewHolder
    {
        private final ImageView imageView;
        private final TextView text_user_name;
        private ComponentConfigModel config;
        /**
         * Updated on each bind, and read by the click handler at tap time, so a recycled holder
         * reports the user it currently shows.
         */
        private FollowUser followUser ;


        public MyFollowViewHolder(View itemView, final UserClickListener clickListener)
        {
            super(itemView);
            // The user photo uses the image_business id from the row layout.
            imageView =(ImageView) itemView.findViewById(R.id.image_business);
            text_user_name=(TextView)itemView.findViewById(R.id.text_user_name);
            // User-image settings, read once per holder.
            config = PreferenceUtils.getImageConfiguration().userImage;
            itemView.findViewById(R.id.layout_rv_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onUserClick(followUser.getUserid());
                }
            });
        }
        public void bindData(FollowUser followUser)
        {
            this.followUser =  followUser;
            text_user_name.setText(followUser.getName());
            // Unlike the business adapters, this call passes an extra true flag to displayImage;
            // what the flag does is decided inside ImageLoaderUtils.
            ImageLoaderUtils.displayImage(imageView, followUser.getPhoto(), 1, config,true);

        }


    }




}
