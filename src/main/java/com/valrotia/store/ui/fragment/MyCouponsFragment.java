/*
 * Lists the user's coupons page by page. The user can copy a coupon code, or, when the fragment is
 * opened with the SELECT_COUPON argument, set the code as the cart coupon and go back. init builds
 * the RecyclerView and adapter and issues the first request; a scroll listener asks for more pages
 * while nextCursorMark is non-empty and fewer coupons are shown than the server's total. Requests
 * go through RequestController with this fragment as the callback, and success stores the response
 * and the next cursor before appending the coupons. isLoading is shared by the scroll listener,
 * setLoading and updateList, so scrolling starts no request while one is loading.
 */
package com.valrotia.store.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.coupon.Coupon;
import com.valrotia.store.network.volley.model.coupon.CouponResponse;
import com.valrotia.store.ui.activity.LoginActivity;
import com.valrotia.store.ui.adapters.MyCouponAdapter;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.util.List;

public class MyCouponsFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback, MyCouponAdapter.CouponClickListener {

    /**
     * Cursor sent with each page request, starting at "1". It is replaced by the server's next
     * cursor on success, and a null or empty value stops further paging.
     */
    private String nextCursorMark = "1";
    /**
     * Last successful response; the scroll listener reads its total coupon count.
     */
    private CouponResponse notificationResponse;
    private MyCouponAdapter myCouponAdapter;
    private boolean isLoading;

    /**
     * True when the fragment is opened to pick a coupon for the cart rather than to browse.
     */
    private boolean selectCoupon;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.MY_COUPONS.name();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset so that a recreated view starts again from the first page.
        nextCursorMark = "1";
        return inflater.inflate(R.layout.fragment_my_coupons, container, false);
    }


    @Override
    public boolean isScreenEvent() {
        return true;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectCoupon = bundle.getBoolean("SELECT_COUPON", false);
        }
        init(view);
    }

    /**
     * Checks network first, then login, and shows a message in place of the list when either is
     * missing. Only a connected, logged-in user triggers a request for 20 coupons at the current
     * cursor.
     */
    private void requestCoupons(View view) {
        if (NetworkMonitor.isNetworkAvailable()) {
            if (PreferenceUtils.isLogin()) {
                FragmentMessageUtils.hideNotificationMessage(view);
                setLoading(view, true);
                RequestController.getCoupons(this, nextCursorMark, 20);
            } else {
                FragmentMessageUtils.showNotLoggedInMessage(view, this, getContext().getString(R.string.login_to_checkout_message));
            }

        } else {
            FragmentMessageUtils.showNoNetworkMessage(view, this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Disables the cart action, if the menu has one, while this screen is shown.
        if (menu.findItem(R.id.action_cart) != null)
            menu.findItem(R.id.action_cart).setEnabled(false);
    }

    private void init(View view) {
        if (selectCoupon)
            ((TextView) view.findViewById(R.id.text_title)).setText(getString(R.string.title_use_coupon));
        else
            ((TextView) view.findViewById(R.id.text_title)).setText(getString(R.string.title_my_coupon));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.coupon_list);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        myCouponAdapter = new MyCouponAdapter(this);
        recyclerView.setAdapter(myCouponAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (MyCouponsFragment.this.isLoading()) {
                    return;
                }
                final int totalItemCount = linearLayoutManager.getItemCount();
                if (totalItemCount <= 0) {
                    return;
                }
                int visibleItemCount = linearLayoutManager.getChildCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                int couponsCount = myCouponAdapter.getCouponCount();
                // A page is requested when the visible range nears the end. For example, with 20
                // items, 5 visible and the first visible at 12: 5+12=17, and 20-(20-5)/2 = 20-7 =
                // 13 because integer division drops the half. Since 17 >= 13, loading starts.
                if (!isLoading() && !StringUtils.isNullOrEmpty(nextCursorMark) && (visibleItemCount + pastVisibleItems) >= (totalItemCount - (20 - visibleItemCount) / 2)) {
                    //Request more only while fewer coupons are shown than the reported total
                    if (couponsCount < notificationResponse.getRESPONSE().getTotalcoupon()) {
                        requestCoupons(getView());
                    }
                }
            }
        });

        requestCoupons(view);
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * The flag is stored at once so the scroll listener sees it, while the adapter's progress-row
     * update is posted to the handler. showProgressBar runs only when loading starts.
     */
    public void setLoading(View view, boolean isLoading) {
        this.isLoading = isLoading;
        if (myCouponAdapter != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyAdapter();
                }
            });
        }
        if (isLoading)
            showProgressBar(view);
    }


    void notifyAdapter() {
        myCouponAdapter.enableProgressBar(isLoading);
        myCouponAdapter.notifyDataSetChanged();
    }

    public void showProgressBar(View view) {
        FragmentMessageUtils.hideNotificationMessage(view);
    }


    /**
     * A null or empty page shows the no-coupon message instead. A non-empty page is appended via
     * the handler, which also clears isLoading there; the header is shown only when browsing.
     */
    private void updateList(View view, final List<Coupon> coupons) {
        if (!StringUtils.isNullOrEmpty(coupons)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    myCouponAdapter.showHeader(!selectCoupon);
                    myCouponAdapter.addProducts(coupons);
                    isLoading = false;
                    notifyAdapter();
                }
            });
        } else {
            FragmentMessageUtils.showNoCouponMessage(view, this);
        }
    }

    @Override
    public void error(NetworkError networkError) {
        // The view is touched only while the activity, the alive state and the view all exist,
        // since the callback can arrive after the screen is gone.
        if (getActivity() != null && isAlive() && getView() != null) {
            if (networkError != null) {
                // Code 0 is treated as no connectivity and shows the no-network message; any other
                // code shows the error text in a snackbar.
                if (networkError.code == 0) {
                    FragmentMessageUtils.showNoNetworkMessage(getView(), this);
                } else {
                    showSnackBar(networkError.getLocalizedMessage());
                }
            }
            setLoading(getView(), false);
        }
    }

    @Override
    public void success(Object obj) {
        if (getActivity() != null && isAlive() && getView() != null) {
            setLoading(getView(), false);
            if (obj instanceof CouponResponse) {
                CouponResponse response = (CouponResponse) obj;
                // Only a 200 code with a RESPONSE body updates the cursor and the list; anything
                // else shows the server message as a toast.
                if (response.getRESPONSE() != null && response.getResponseCode() == 200) {
                    notificationResponse = response;


                    nextCursorMark = notificationResponse.getRESPONSE().getNextCursorMark();

                    updateList(getView(), notificationResponse.getRESPONSE().getCouponlist());
                } else {
                    showToast(response.getResponseMessage());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                popBackStack();
                break;
            case R.id.button_login_with_mobile:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("SHOW_CLOSE", false);
                // onActivityResult matches request code 100 to rebuild the screen after login.
                startActivityForResult(intent, 100);
                break;
            case R.id.text_try_again:
                if (myCouponAdapter != null)
                    myCouponAdapter.clearProducts();
                // Try again clears the list and restarts from cursor "1", so earlier pages are not
                // appended a second time.
                nextCursorMark = "1";
                requestCoupons(getView());

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getActivity() != null && isAlive() && getView() != null) {
            switch (requestCode) {
                case 100:
                    if (resultCode == Activity.RESULT_OK) {
                        if (PreferenceUtils.isLogin()) {
                            FragmentMessageUtils.hideNotificationMessage(getView());
                        }
                        getActivity().invalidateOptionsMenu();
                        // After a successful login, the list is rebuilt with a new adapter and a
                        // new request.
                        init(getView());
                    }
                    break;
            }

        }

    }

    @Override
    public void onCouponCodeSelect(Coupon coupon) {
        // In select mode, the code becomes the cart coupon and the screen closes; otherwise the
        // code is copied to the clipboard as plain text.
        if (selectCoupon) {
            PreferenceUtils.setCartCoupon(coupon.getCode());
            popBackStack();
        } else {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("com.valrotia.store", coupon.getCode());
            clipboard.setPrimaryClip(clip);
            showToast("Coupon code Copied.");
        }

    }

    @Override
    public void onCouponViewSelect(Coupon coupon) {
        // Tapping the coupon body acts only in select mode, saving the code and closing just as
        // onCouponCodeSelect does.
        if (selectCoupon) {
            PreferenceUtils.setCartCoupon(coupon.getCode());
            popBackStack();
        }
    }
}
