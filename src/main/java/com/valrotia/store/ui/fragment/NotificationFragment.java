/*
 * Shows the signed-in user's notifications in a paged vertical list and sends taps on each row to
 * a promo screen, a share target, the cart or an order detail screen. onViewCreated resets the
 * cursor and then either requests the first page or shows a not-logged-in or no-network message.
 * The scroll listener asks for more pages, and success merges cart, user and order notifications
 * into one list that updateList appends to the adapter. The fields nextCursorMark, isLoading and
 * notificationResponse are shared by the scroll listener, setLoading and the request callbacks.
 * The scroll listener only starts a request while isLoading is false, and both success and error
 * clear it. The login and retry buttons come back through onClick and onActivityResult to start
 * the load again.
 */
package com.valrotia.store.ui.fragment;

import android.app.Activity;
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
import com.valrotia.store.ValrotiaApplication;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.notification.NotificationData;
import com.valrotia.store.network.volley.model.notification.NotificationResponse;
import com.valrotia.store.ui.activity.LoginActivity;
import com.valrotia.store.ui.adapters.NotificationAdapter;
import com.valrotia.store.ui.controller.ClickController;
import com.valrotia.store.ui.model.BaseNotificationModel;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.OrderNotificationModel;
import com.valrotia.store.ui.model.PromoNotificationModel;
import com.valrotia.store.ui.viewholder.NotificationViewHolder;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;

public class NotificationFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {
    /**
     * Cursor sent with each page request. "1" means the first page, each non-empty page replaces
     * it with the response's next cursor, and a null or empty value stops loads triggered by
     * scrolling.
     */
    private String nextCursorMark = "1";
    private NotificationAdapter notificationAdapter;
    private boolean isLoading;
    /**
     * Latest response with code 200, and null until the first one arrives. The scroll listener
     * reads the server's total count from it; its item count is above zero only after a page was
     * added, and that happens after this field is set.
     */
    private NotificationResponse notificationResponse;
    /**
     * Date of the last notification, read from preferences and sent with every request. Each
     * successful response stores its own date back for the next time the screen opens.
     */
    private String dateStamp = "";

    @Override
    public String getFragmentName() {
        return FRAGMENTS.NOTIFICATION.name();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        dateStamp = PreferenceUtils.getLastNotifDate();
        // Reset so that a recreated view starts again from the first page rather than from a
        // cursor left by an earlier view.
        nextCursorMark = "1";
        if (PreferenceUtils.isLogin()) {
            if (NetworkMonitor.isNetworkAvailable()) {
                requestNotifications(view);
            } else {
                //show no n/w msg
                FragmentMessageUtils.showNoNetworkMessage(view, this);
            }
        } else
            FragmentMessageUtils.showNotLoggedInMessage(view, this, null);
    }

    /**
     * Checks the network again because scroll, retry and login result also call this. When
     * connected it marks loading and asks for 20 items from the current cursor, and the result
     * comes back through success or error.
     */
    private void requestNotifications(View view) {
        if (NetworkMonitor.isNetworkAvailable()) {
            setLoading(view, true);
            RequestController.getNotifications(this, nextCursorMark, 20, dateStamp);
        } else {
            setLoading(view, false);
            //show no n/w msg
            FragmentMessageUtils.showNoNetworkMessage(view, this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Search is disabled on this screen, but only when the inherited menu contains a search
        // item.
        if (menu.findItem(R.id.search) != null)
            menu.findItem(R.id.search).setEnabled(false);
    }

    private void init(View view) {

        TextView titleView = (TextView) view.findViewById(R.id.tv_toolbar_title);
        titleView.setText(getString(R.string.title_notifications));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_product_list);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ValrotiaApplication.mAppContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        notificationAdapter = new NotificationAdapter();
        recyclerView.setAdapter(notificationAdapter);

        notificationAdapter.setOnItemClickListener(new NotificationAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, NotificationViewHolder.Clicked clicked) {
                // Dispatches on type and on the area tapped. The action row of a promo opens the
                // promo screen, and any other part of a promo row shares its URL. Cart opens the
                // cart. Order passes its id under "ORDER_NO" to order detail. Any other type does
                // nothing.
                BaseNotificationModel model = notificationAdapter.getItem(position);
                if (model.getType() == BaseNotificationModel.Type.PROMO) {
                    if (clicked == NotificationViewHolder.Clicked.ACTION_ROW)
                        ClickController.pushFragment(getHomeActivity(), (PromoNotificationModel) model);
                    else {
                        sharePromo((PromoNotificationModel) model);
                    }
                } else if (model.getType() == BaseNotificationModel.Type.CART) {
                    pushFragment(FRAGMENTS.CART);
                } else if (model.getType() == BaseNotificationModel.Type.ORDER) {
                    OrderNotificationModel orderModel = (OrderNotificationModel) model;
                    Bundle bnd = new Bundle();
                    bnd.putString("ORDER_NO", orderModel.getOrderId());
                    pushFragment(FRAGMENTS.ORDER_DETAIL, bnd);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isLoading()) {
                    int itemCount = linearLayoutManager.getItemCount();
                    if (itemCount > 0) {
                        int visibleItemCount = linearLayoutManager.getChildCount();
                        int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                        // load the next page when nearing the end of the list
                        if ((!isLoading()) && !(StringUtils.isNullOrEmpty(nextCursorMark))
                                && (visibleItemCount + pastVisibleItems) >= itemCount - (20 - visibleItemCount) / 2
                                && itemCount < Integer.parseInt(notificationResponse.getResponse().getTotalNotifications())) {
                            // Requests the next page when nothing is loading, a cursor remains,
                            // the last visible position is within (20 - visible) / 2 of the end,
                            // and fewer items are held than the parsed server total. Example: with
                            // 30 items and 10 visible, (20 - 10) / 2 = 5, so once the first
                            // visible position + 10 reaches 25 (first visible position 15), the
                            // request fires.
                            requestNotifications(getView());
                        }
                    }
                }
            }
        });
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Acts only when the flag changes, so repeated calls with the same value do nothing. Starting
     * a load hides any message and shows the full-screen hud only for the first page, when the
     * cursor is empty or "1". Stopping always hides the hud.
     */
    public void setLoading(View view, boolean loading) {
        if (isLoading != loading) {
            isLoading = loading;

            if (null != notificationAdapter) {
                // The runnable reads isLoading when it runs, not the argument, so a quick
                // start/stop shows the latest state. The whole list is only refreshed once 20 or
                // more items are held.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notificationAdapter.enableProgressBar(isLoading);
                        if (notificationAdapter.getItemCount() >= 20)
                            notifyAdapter();
                    }
                });
            }
            if (loading) {
                showProgressBar(view);
                if (StringUtils.isNullOrEmpty(nextCursorMark) || nextCursorMark.equalsIgnoreCase("1")) {
                    showHud();
                }
            } else {
                hideHud();
            }
        }
    }

    void notifyAdapter() {
        notificationAdapter.notifyDataSetChanged();
    }

    /**
     * Only hides the message view. The visible progress comes from the adapter footer and the hud
     * in setLoading.
     */
    public void showProgressBar(View view) {
        FragmentMessageUtils.hideNotificationMessage(view);
    }

    public void sharePromo(PromoNotificationModel promoNotificationModel) {
        // Hands the promo's URL as plain text to whatever activity handles ACTION_SEND.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, promoNotificationModel.getUrl());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * A non-empty page moves the cursor forward from the stored response and appends its items on
     * the handler. An empty page shows the no-notification message and leaves the cursor as it is.
     * The alert count is reset to zero in both cases.
     */
    private void updateList(View view, final ArrayList<BaseNotificationModel> products) {
        if (!StringUtils.isNullOrEmpty(products)) {
            nextCursorMark = notificationResponse.getResponse().getNextCursorMark();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notificationAdapter.addProducts(products);
                    notifyAdapter();
                }
            });
        } else {
            FragmentMessageUtils.showNoNotificationMessage(view);
        }
        PreferenceUtils.setAlertCount(0);
    }

    @Override
    public void error(NetworkError networkError) {
        // Ignored once the fragment is detached or its view is gone. Code 0 is treated as no
        // connectivity and shows the retry message; other codes show a snackbar. Loading is
        // cleared even when the error is null.
        if (getActivity() != null && isAlive() && getView() != null) {
            if (networkError != null) {
                //show no n/w msg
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
        // Loading is cleared first so that a later scroll can request again. Code 200 stores the
        // response, saves its date and appends the merged items. 701 shows the empty message, and
        // any other code shows its message as a toast. Objects that are not a NotificationResponse
        // only clear loading.
        if (getActivity() != null && isAlive() && getView() != null) {
            setLoading(getView(), false);
            if (obj instanceof NotificationResponse) {
                NotificationResponse response = (NotificationResponse) obj;
                if (response.getResponseCode() == 200) {
                    notificationResponse = response;
                    PreferenceUtils.setLastNotifDate(notificationResponse.getResponse().getDate());
                    updateList(getView(), merge(notificationResponse.getResponse()));
                } else if (response.getResponseCode() == 701) {
                    FragmentMessageUtils.showNoNotificationMessage(getView());
                } else {
                    showToast(response.getResponseMessage());
                }
            }
        }
    }

    /**
     * Items are added in this order: cart, then user, then order history. Null or empty groups are
     * skipped, so the result can be empty, and updateList treats that as no notifications.
     */
    private ArrayList<BaseNotificationModel> merge(NotificationData data) {
        ArrayList<BaseNotificationModel> notificationModels = new ArrayList<>();

        if (!StringUtils.isNullOrEmpty(data.getCartNotification()))
            notificationModels.addAll(data.getCartNotification());

        if (!StringUtils.isNullOrEmpty(data.getUserNotification()))
            notificationModels.addAll(data.getUserNotification());

        if (!StringUtils.isNullOrEmpty(data.getOrderHistoryDetails()))
            notificationModels.addAll(data.getOrderHistoryDetails());

        return notificationModels;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 100 matches the login launched from onClick. On RESULT_OK the menu is rebuilt, the
            // message hidden and a page requested from the current cursor, which is still "1" when
            // login was needed at view creation.
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().invalidateOptionsMenu();
                    FragmentMessageUtils.hideNotificationMessage(getView());
                    requestNotifications(getView());
                }
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens login without its close button and waits for request code 100.
            case R.id.button_login_with_mobile:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("SHOW_CLOSE", false);
                startActivityForResult(intent, 100);
                break;
            // Drops the loaded items and resets the cursor so that the list reloads from the first
            // page.
            case R.id.btn_retry:
                if (null != notificationAdapter)
                    notificationAdapter.clearProducts();
                nextCursorMark = "1";
                requestNotifications(getView());
                break;
        }
    }
}
