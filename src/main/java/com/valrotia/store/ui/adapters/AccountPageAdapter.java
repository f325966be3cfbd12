/*
 * Supplies the account screen's tabs. A list of name and icon pairs, built once in the
 * constructor, decides the count, titles and icons, and getItem turns a tab name into a new
 * fragment carrying the profile's user id. The Saved tab appears only when the shown user id
 * matches the current user, ignoring case, so there are six or seven tabs. Because later tabs
 * shift by one, fragments are chosen by tab name rather than by position.
 */
package com.valrotia.store.ui.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valrotia.store.R;
import com.valrotia.store.ui.fragment.account.FollowerFragment;
import com.valrotia.store.ui.fragment.account.FollowingFragment;
import com.valrotia.store.ui.fragment.account.MyLikesFragment;
import com.valrotia.store.ui.fragment.account.MyProfileFragment;
import com.valrotia.store.ui.fragment.account.MyReviewListFragment;
import com.valrotia.store.ui.fragment.account.MySavedBusinessFragment;
import com.valrotia.store.ui.fragment.curated.CuratedListFragment;
import com.valrotia.store.util.PreferenceUtils;

import java.util.ArrayList;

public class AccountPageAdapter extends FragmentStatePagerAdapter {

	private ArrayList<Item> titles = new ArrayList<>();
	private final String userId;
	public AccountPageAdapter(FragmentManager fm, String userId) {
		super(fm);

		titles.clear();
		titles.add(new Item("Profile", R.drawable.profile_tab_selector));
		titles.add(new Item("Likes", R.drawable.like_tab_selector));
		titles.add(new Item("Curated List", R.drawable.curatedlist_tab_selector));
		// userId must not be null here. Reviews sits at index 4 for the current user and at index
		// 3 for anyone else.
		if(userId.equalsIgnoreCase(PreferenceUtils.getCurrentId())) {
			titles.add(new Item("Saved", R.drawable.listsaved_tab_selector));
		}
		titles.add(new Item("Reviews", R.drawable.review_tab_selector));
		titles.add(new Item("Followers", R.drawable.follower_tab_selector));
		titles.add(new Item("Following", R.drawable.following_tab_selector));

		this.userId = userId;
	}

	@Override
	public Fragment getItem(int position) {

		// Each call builds a new fragment with its own Bundle holding user_id.
		Bundle bnd = new Bundle();
		bnd.putString("user_id", userId);
		Fragment frg = null;
		if(titles.get(position).name.equalsIgnoreCase("Profile")) {
			frg  = new MyProfileFragment();
		}  else if(titles.get(position).name.equalsIgnoreCase("Likes")) {
			frg  = new MyLikesFragment();
		} else if(titles.get(position).name.equalsIgnoreCase("Curated List")) {
			bnd.putBoolean("my_curated_list",false);
			bnd.putBoolean("show_hud",false);
			frg  = new CuratedListFragment();
		} else if(titles.get(position).name.equalsIgnoreCase("Saved")) {
			frg  = new MySavedBusinessFragment();
		} else if(titles.get(position).name.equalsIgnoreCase("Reviews")) {
			frg  = new MyReviewListFragment();
		} else if(titles.get(position).name.equalsIgnoreCase("Followers")) {
			frg  = new FollowerFragment();
		} else if(titles.get(position).name.equalsIgnoreCase("Following")) {
			frg  = new FollowingFragment();
		}

		if(frg != null){
			frg.setArguments(bnd);
		}

		return frg;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position).name;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	/**
	 * Returns the drawable selector id for the tab at index i, in the same order as the titles.
	 */
	public int getPageIcon(int i) {
		return titles.get(i).imageId;
	}

	/**
	 * One tab: its title, which getItem also matches on, and its icon drawable id.
	 */
	class Item {
		public Item(String name,int imageId) {
			this.name = name;
			this.imageId = imageId;
		}

		public String name;
		public int imageId;
	}

}
