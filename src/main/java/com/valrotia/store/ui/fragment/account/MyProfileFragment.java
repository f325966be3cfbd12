/*
 * Shows a user's profile: when logged in it takes the profile owner's id from the "user_id"
 * argument, or else the logged-in id, shows a spinner and asks RequestController for the profile,
 * with this fragment receiving the reply in success or error. A ProfileDataResponse is cached in
 * profileResponse and rendered. A later BaseResponse is taken as the reply to a follow request,
 * and it flips the cached follow flag and relabels the button. When the shown id matches the
 * logged-in id, displayProfile adds cells for orders, addresses, coupons, settings, password and
 * logout and activates the edit link; for any other user only a Follow/Unfollow button appears.
 * Retry buttons repeat the fetch, and login buttons start LoginActivity with request code 100,
 * which onActivityResult uses to reload.
 */
package com.valrotia.store.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.BaseResponse;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.network.volley.model.profile.ProfileDataResponse;
import com.valrotia.store.network.volley.model.profile.ProfileResponseData;
import com.valrotia.store.network.volley.model.profile.UserOrderHistory;
import com.valrotia.store.network.volley.model.profile.Userdetailsaddress;
import com.valrotia.store.ui.activity.LoginActivity;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {

    /**
     * Last profile reply received. The follow toggle, the follow request body and the
     * settings/password navigation all read it, so they depend on a profile having loaded first.
     */
    private ProfileDataResponse profileResponse;
    /**
     * Id of the profile on screen. It is compared case-insensitively with the logged-in id to
     * decide whether owner-only controls appear.
     */
    private String userId;

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.MY_PROFILE.name();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's params are not resolved against
        // container.
        return inflater.inflate(R.layout.fragment_my_profile, null);
    }

    @Override
    public void onViewCreated(final View rootView, @Nullable Bundle savedInstanceState) {

        // No request is sent when logged out; the not-logged-in message is given this fragment,
        // whose onClick handles the login button ids.
        if (PreferenceUtils.isLogin()) {
            fetchAccountDetailService(rootView);

        } else {
            FragmentMessageUtils.showNotLoggedInMessage(rootView, this, getString(R.string.ac_my_account_not_logged_in));
        }
    }

    private void fetchAccountDetailService(View rootView) {
        // The argument id takes precedence, so the same screen shows another user's profile when
        // opened with "user_id".
        Bundle b = getArguments();

        if (b != null && b.containsKey("user_id")) {
            userId = b.getString("user_id");
        } else {
            userId = PreferenceUtils.getCurrentId();
        }

        showProgress(rootView);
        // Must run after userId is set, because displayProfile compares it once the reply arrives.
        RequestController.getProfileData(this, userId);
    }

    private void showProgress(View view) {
        view.findViewById(R.id.pb_load_profile).setVisibility(View.VISIBLE);
        // Clears any earlier error or no-data message so it does not stay over the loading
        // indicator.
        FragmentMessageUtils.hideNotificationMessage(view);
    }

    @Override
    public void error(NetworkError networkError) {
        // Replies can arrive after the fragment is detached or its view destroyed; getView() would
        // then be null.
        if (!isAlive() || getView() == null) return;

        if (networkError != null) {
            // Code 0 is treated as no connection and shows a retry message routed to onClick;
            // other codes only show the error text in a snackbar, leaving the screen as it was.
            if (networkError.code == 0) {
                FragmentMessageUtils.showNoNetworkMessage(getView(), this);
            } else {
                showSnackBar(networkError.getLocalizedMessage());
            }
        }
        // The spinner is hidden in every case, including a null error.
        hideProgressBar();
    }

    void hideProgressBar() {
        if (getView() != null) {
            getView().findViewById(R.id.pb_load_profile).setVisibility(View.GONE);
        }
    }

    @Override
    public void success(Object obj) {
        if (!isAlive() || getView() == null) return;

        hideProgressBar();
        if (obj instanceof ProfileDataResponse) {
            profileResponse = (ProfileDataResponse) obj;
            // A non-200 profile reply is still cached, but nothing is rendered.
            if (profileResponse.getResponseCode() == 200) {
                displayProfile(getView(), profileResponse.getRESPONSE());
            }
        } else if (obj instanceof BaseResponse) {
            BaseResponse res = (BaseResponse) obj;
            if (res.getResponseCode() == 200) {

                TextView text_follow = (TextView) getView().findViewById(R.id.mp_text_follow);
                // The cached flag is flipped locally instead of refetching: 1 becomes 0 and
                // anything else becomes 1. The next getPostRequestJson therefore sends the
                // opposite flag.
                profileResponse.getRESPONSE().getUserdetails().isFollow = profileResponse.getRESPONSE().getUserdetails().isFollow == 1 ? 0 : 1;
                text_follow.setText(profileResponse.getRESPONSE().getUserdetails().getIsFollow() == 1 ? "Unfollow" : "Follow");
            }

            // The server message is toasted whether or not the code was 200.
            showToast(res.getResponseMessage());
        }
    }

    /**
     * Fills the header, then clears account_profile_layout before adding cells, so rendering again
     * after a reload replaces the cells instead of duplicating them.
     */
    private void displayProfile(View rootView, ProfileResponseData response) {

        //Name
        TextView textUserName = (TextView) rootView.findViewById(R.id.mp_text_userName);
        // First and last name joined with a single space.
        textUserName.setText(response.getUserdetails().getUsername() + " " + response.getUserdetails().getLastname());

        //image
        ImageView image_user = (ImageView) rootView.findViewById(R.id.mp_image_account);

        // The image view takes the configured store-icon width and height before loading, so its
        // size does not depend on the photo.
        ConfigValue configValue = ImageLoaderUtils.getConfigValue(PreferenceUtils.getImageConfiguration().storeIcon);
        image_user.getLayoutParams().width = configValue.getWidth();
        image_user.getLayoutParams().height = configValue.getHeight();

        ImageLoaderUtils.displayImage(image_user, response.getUserdetails().getPhoto(), 1, PreferenceUtils.getImageConfiguration().storeIcon, true);

        //email
        TextView textEmail = (TextView) rootView.findViewById(R.id.mp_text_userEmail);
        textEmail.setText(response.getUserdetails().getEmail());

        // The counts row is made visible only when menu counts are present; otherwise it keeps the
        // visibility set in the layout.
        if (response.getMenuCount() != null) {
            rootView.findViewById(R.id.mp_layout_activity_count).setVisibility(View.VISIBLE);

            //likeCount
            TextView textLikeCount = (TextView) rootView.findViewById(R.id.mp_layout_likeCount);
            // The concatenation with "" always yields a String, so the CharSequence overload of
            // setText is used whatever the count's type.
            textLikeCount.setText("" + response.getMenuCount().likecount);

            //reviewCount
            TextView textReviewCount = (TextView) rootView.findViewById(R.id.mp_layout_reviewCount);
            textReviewCount.setText("" + response.getMenuCount().reviewcount);

            //FollowerCount
            TextView textFollowerCount = (TextView) rootView.findViewById(R.id.mp_layout_followersCount);
            textFollowerCount.setText("" + response.getMenuCount().followercount);

            //textFollowingCount
            TextView textFollowingCount = (TextView) rootView.findViewById(R.id.mp_layout_followingCount);
            textFollowingCount.setText("" + response.getMenuCount().followingcount);
        }

        //Follow
        if (!userId.equalsIgnoreCase(PreferenceUtils.getCurrentId())) {
            TextView text_follow = (TextView) rootView.findViewById(R.id.mp_text_follow);
            text_follow.setVisibility(View.VISIBLE);
            text_follow.setOnClickListener(this);
            text_follow.setText(response.getUserdetails().getIsFollow() == 1 ? "Unfollow" : "Follow");
        }

        // The edit link works only on the user's own profile; elsewhere it is removed from the
        // layout.
        if (userId.equalsIgnoreCase(PreferenceUtils.getCurrentId())) {
            rootView.findViewById(R.id.mp_text_userEdit).setOnClickListener(this);
        } else {
            rootView.findViewById(R.id.mp_text_userEdit).setVisibility(View.GONE);
        }
        LinearLayout layoutProfile = (LinearLayout) rootView.findViewById(R.id.account_profile_layout);
        layoutProfile.removeAllViews();
        LayoutInflater inflater = getLayoutInflater(null);

        //MyOrder
        if (!StringUtils.isNullOrEmpty(response.getUserOrderHistory()) && userId.equalsIgnoreCase(PreferenceUtils.getCurrentId())) {
            View myOrderCell = inflater.inflate(R.layout.cell_layout_profile, null);
            populateMyOrder(inflater, myOrderCell, response.getUserOrderHistory());
            layoutProfile.addView(myOrderCell);
        }

        //My Addresses
        if (userId.equalsIgnoreCase(PreferenceUtils.getCurrentId())) {
            View myAddressCell = inflater.inflate(R.layout.cell_layout_profile, null);
            // The address may be null; populateMyAddress then offers an add-address link instead.
            populateMyAddress(myAddressCell, response.getUserdetailsaddress());
            layoutProfile.addView(myAddressCell);
        }


        //Coupons
        if (userId.equalsIgnoreCase(PreferenceUtils.getCurrentId())) {
            View myCouponCell = inflater.inflate(R.layout.cell_layout_profile, null);
            populateMyCoupon(inflater, myCouponCell);
            layoutProfile.addView(myCouponCell);
        }

        //Account Setting
        if (userId.equalsIgnoreCase(PreferenceUtils.getCurrentId())) {
            // Settings, password and logout rows share single_layout_profile; only the icon, title
            // and click action differ.
            View accoutSetting = inflater.inflate(R.layout.single_layout_profile, null);
            ImageView imageIcon = (ImageView) accoutSetting.findViewById(R.id.profile_image_icon);
            imageIcon.setImageResource(R.drawable.ic_profle_account_setting);
            TextView textTitle = (TextView) accoutSetting.findViewById(R.id.profile_txt_title);
            textTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    proceedToEditProfile();
                }
            });
            textTitle.setText(getString(R.string.ac_my_account_my_account_setting));
            layoutProfile.addView(accoutSetting);
        }
        //Change Password
        if (userId.equalsIgnoreCase(PreferenceUtils.getCurrentId())) {
            View changepassword = inflater.inflate(R.layout.single_layout_profile, null);
            ImageView imageIcon = (ImageView) changepassword.findViewById(R.id.profile_image_icon);
            imageIcon.setImageResource(R.drawable.ic_profile_changepassword);
            TextView textTitle = (TextView) changepassword.findViewById(R.id.profile_txt_title);
            textTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    proceedToChangePassword();
                }
            });
            textTitle.setText(getString(R.string.ac_my_account_change_password));
            layoutProfile.addView(changepassword);
        }

        //Logout
        if (userId.equalsIgnoreCase(PreferenceUtils.getCurrentId())) {
            View logoutCell = inflater.inflate(R.layout.single_layout_profile, null);
            ImageView imageIcon = (ImageView) logoutCell.findViewById(R.id.profile_image_icon);
            imageIcon.setImageResource(R.drawable.ic_profile_logout);
            TextView textTitle = (TextView) logoutCell.findViewById(R.id.profile_txt_title);
            textTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    proceedToLogout();
                }
            });
            textTitle.setText(getString(R.string.ac_my_account_logout));
            layoutProfile.addView(logoutCell);
        }
    }

    /**
     * Builds a fixed coupon teaser: a hidden subtitle, one row with set texts and image, and a
     * link that pushes the MY_COUPONS screen.
     */
    private void populateMyCoupon(LayoutInflater inflater, View cell) {
        TextView textTitle = (TextView) cell.findViewById(R.id.profile_txt_title);
        textTitle.setText(getString(R.string.ac_my_account_my_coupons));

        cell.findViewById(R.id.profile_text_subtitle).setVisibility(View.GONE);
        LinearLayout layoutDetail = (LinearLayout) cell.findViewById(R.id.profile_layout_layoutDetail);
        // Reuses the single-order row layout for the coupon teaser.
        View orderCell = inflater.inflate(R.layout.layout_order_single, null);
        TextView textName = (TextView) orderCell.findViewById(R.id.op_text_orderDescription);
        textName.setText("Share our app to get coupons");
        //coupon
        TextView textCoupon = (TextView) orderCell.findViewById(R.id.op_text_orderName);
        textCoupon.setText("Use coupons to get discounts on your purchases");
        //imageOrder
        ImageView imageView = (ImageView) orderCell.findViewById(R.id.op_image_orderImage);
        imageView.setImageResource(R.drawable.ic_rokit_back_image);

        imageView.setBackgroundResource(R.drawable.coupon_image_bg);
        layoutDetail.addView(orderCell);
        //view all coupons
        TextView textSubDetailText = (TextView) cell.findViewById(R.id.profile_text_subDetailText);
        textSubDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pushFragment(FRAGMENTS.MY_COUPONS);
            }
        });

        textSubDetailText.setText("View All Coupons");
    }


    /**
     * With no address it offers adding one via ADD_ADDRESS. Otherwise it shows address, area,
     * "city, state" and phone on separate lines and links to MY_ADDRESS.
     */
    private void populateMyAddress(View cell, Userdetailsaddress userdetailsaddress) {
        TextView textTitle = (TextView) cell.findViewById(R.id.profile_txt_title);
        textTitle.setText(getString(R.string.ac_my_account_my_address));

        TextView textSubTitle = (TextView) cell.findViewById(R.id.profile_text_subtitle);
        TextView textSubDetailText = (TextView) cell.findViewById(R.id.profile_text_subDetailText);

        if (userdetailsaddress == null) {
            textSubDetailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushFragment(FRAGMENTS.ADD_ADDRESS);
                }
            });
            textSubTitle.setText("You have no addresses added");
            textSubDetailText.setText("Add New Address");
        } else {
            textSubTitle.setText(userdetailsaddress.getAddress() + "\n" + userdetailsaddress.getArea() + "\n" + userdetailsaddress.getCity() + ", " + userdetailsaddress.getState() + "\n" + userdetailsaddress.getPhone());

            textSubDetailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushFragment(FRAGMENTS.MY_ADDRESS);
                }
            });

            // For example, 3 remaining gives "View 3 more"; 0 or less gives "View Address".
            if (userdetailsaddress.getRemaningaddress() > 0) {
                textSubDetailText.setText("View " + userdetailsaddress.getRemaningaddress() + " more");
            } else {
                textSubDetailText.setText("View Address");
            }
        }


    }

    /**
     * Adds one row per history entry in list order, each showing the SKU name and an image sized
     * by the product-list image config. A "View all Orders" link pushes ORDER_HISTORY.
     */
    private void populateMyOrder(LayoutInflater inflater, View cell, List<UserOrderHistory> orderHistory) {
        TextView textTitle = (TextView) cell.findViewById(R.id.profile_txt_title);
        textTitle.setText(getString(R.string.ac_my_account_my_orders));
        TextView textSubTitle = (TextView) cell.findViewById(R.id.profile_text_subtitle);
        textSubTitle.setVisibility(View.GONE);

        // For an empty list the subtitle is shown again as "No Orders", another view found by
        // numeric id is hidden, and no link is set.
        if (orderHistory.size() == 0) {
            textSubTitle.setVisibility(View.VISIBLE);
            textSubTitle.setText("No Orders");
            cell.findViewById(2131690010).setVisibility(View.GONE);
        } else {

            //Layout data
            LinearLayout layoutDetail = (LinearLayout) cell.findViewById(R.id.profile_layout_layoutDetail);

            //For each Order
            for (UserOrderHistory histroy : orderHistory) {
                // Each row is inflated fresh, because one view can have only one parent.
                View orderCell = inflater.inflate(R.layout.layout_order_single, null);
                //order
                TextView textName = (TextView) orderCell.findViewById(R.id.op_text_orderDescription);
                textName.setText(histroy.getSkuname());

                //imageOrder
                ImageView imageView = (ImageView) orderCell.findViewById(R.id.op_image_orderImage);
                ComponentConfigModel config = PreferenceUtils.getImageConfiguration().productListPageConfigModel;
                ImageLoaderUtils.formatUrlDouble(imageView, histroy.getSkuimage(), config, false);
                layoutDetail.addView(orderCell);
            }

            //Text for sub text
            TextView textSubDetailText = (TextView) cell.findViewById(R.id.profile_text_subDetailText);
            textSubDetailText.setText("View all Orders");
            textSubDetailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushFragment(FRAGMENTS.ORDER_HISTORY);
                }
            });
        }
    }

    /**
     * Code 100 matches the LoginActivity launched from onClick. On RESULT_OK it clears the login
     * message and loads the profile; other codes and results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK && getView() != null && isAlive()) {
                    FragmentMessageUtils.hideNotificationMessage(getView());
                    fetchAccountDetailService(getView());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ne_button_networkError:
            case R.id.button_retry_network:
            case R.id.nd_button_noDataFound:
                // The retry buttons do nothing while offline, so the message stays up.
                if (NetworkMonitor.isNetworkAvailable()) {
                    FragmentMessageUtils.hideNotificationMessage(getView());
                    fetchAccountDetailService(getView());
                }
                break;
            case R.id.nl_button_login:
            case R.id.button_login_with_mobile:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // LoginActivity receives "SHOW_CLOSE" as false.
                intent.putExtra("SHOW_CLOSE", false);
                startActivityForResult(intent, 100);
                break;
            case R.id.mp_text_follow:

                // Following needs login and a network; when offline the tap is ignored silently.
                if (PreferenceUtils.isLogin()) {
                    if (NetworkMonitor.isNetworkAvailable()) {
                        showProgress(getView());
                        RequestController.followUser(this, getPostRequestJson());
                    }
                } else {
                    getBaseActivity().askUserToLogin();
                }
                break;

            case R.id.mp_text_userEdit:
                proceedToEditProfile();
                break;
        }
    }


    /**
     * Sends the profile owner's id as a string, the logged-in id, and a flag opposite to the
     * current isFollow (1 gives 0, otherwise 1), plus the user's email and first name. On
     * JSONException the stack trace is printed and the partly filled object is still returned.
     */
    private JSONObject getPostRequestJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userId", "" + profileResponse.getRESPONSE().getUserdetails().getUserid());
            jsonObject.put("loginId", PreferenceUtils.getCurrentId());
            jsonObject.put("flag", profileResponse.getRESPONSE().getUserdetails().getIsFollow() == 1 ? 0 : 1);
            jsonObject.put("email", PreferenceUtils.getUserEmailId());
            jsonObject.put("userName", PreferenceUtils.getFirstName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void proceedToEditProfile() {
        // Both navigations pass the user details as "profile_data" and do nothing when the details
        // are null.
        if (profileResponse.getRESPONSE().getUserdetails() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("profile_data", profileResponse.getRESPONSE().getUserdetails());
            pushFragment(FRAGMENTS.ACCOUNT_SETTINGS, bundle);
        }
    }

    private void proceedToChangePassword() {
        if (profileResponse.getRESPONSE().getUserdetails() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("profile_data", profileResponse.getRESPONSE().getUserdetails());
            pushFragment(FRAGMENTS.CHANGE_PASSWORD, bundle);
        }
    }
}
