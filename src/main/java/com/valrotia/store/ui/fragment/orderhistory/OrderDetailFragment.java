/*
 * Shows one order's details in a list and lets the user cancel either the whole order or some of
 * its sub-order items. The order is either fetched by number or taken ready-made from the
 * arguments. In both cases the work starts 400 ms after the view is created. Fetch and cancel
 * requests both report back through success and error, and the cancelRequested flag tells error
 * which kind was sent last. The cancel dialogs share orderNo, subOrderItems and cancelReasonValue
 * with their submit listeners, and the reasons they list come from preferences saved by a
 * successful order fetch.
 */
package com.valrotia.store.ui.fragment.orderhistory;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.order.GetOrderResponse;
import com.valrotia.store.network.volley.model.order.GetOrderResponseData;
import com.valrotia.store.network.volley.model.order.OrderDetail;
import com.valrotia.store.network.volley.model.order.OrderDetailsList;
import com.valrotia.store.network.volley.model.order.Orderlist;
import com.valrotia.store.ui.adapters.orderhistory.OrderDetailHistoryAdapter;
import com.valrotia.store.ui.callback.OrderItemClickListener;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.Alert;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

public class OrderDetailFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {
    /**
     * Reason value sent with a cancel request. Opening a dialog presets it to the first saved
     * reason, picking a row replaces it, and if no reasons are saved it keeps whatever value it
     * last had.
     */
    private int cancelReasonValue;
    /**
     * orderNo comes from the arguments or from the last cancel callback, and the retry button
     * reuses it. subOrderItems is set only by cancelItem and sent only by the item-level submit
     * listener.
     */
    private String orderNo, subOrderItems;
    /**
     * True while the latest request sent is a cancel request, false while it is an order fetch.
     */
    private boolean cancelRequested;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.ORDER_DETAIL.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the inflated root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_order_history, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initComponent(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initComponent(final View rootView) {
        TextView title = (TextView) rootView.findViewById(R.id.text_title);
        title.setText(getString(2131231065));

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(false);

        // With no arguments, or neither key present, nothing is loaded and the list stays empty.
        final Bundle bnd = getArguments();
        if (bnd != null) {
            // ORDER_NO wins when both keys are present; it triggers a server fetch, while
            // order_detail is rendered as given without any request.
            if (bnd.containsKey("ORDER_NO")) {
                orderNo = bnd.getString("ORDER_NO");

                // Runs on the handler 400 ms later and captures rootView, so the fetch uses this
                // view even if the fragment's current view changes before it fires.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestService(rootView, orderNo);
                    }
                }, 400L);
            } else if (bnd.containsKey("order_detail")) {
                final Orderlist orderDetail = (Orderlist) bnd.getSerializable("order_detail");

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showOrderList(rootView, orderDetail);
                    }
                }, 400L);


            }
        }

    }

    /**
     * Handed to every adapter built in showOrderList; on this screen only returnItem, itemClick,
     * cancelItem and cancelOrder act, and the view-detail and track callbacks do nothing.
     */
    OrderItemClickListener listener = new OrderItemClickListener() {

        @Override
        public void returnItem(String value) {
            showToast("Return Item pandding");
        }

        @Override
        public void itemClick(String skuId) {
            pushItemDetailFragmentSku(skuId);
        }

        @Override
        public void viewDetailClick(Orderlist orderDetail) {
        }

        @Override
        public void trackOrderClick(String value) {
        }

        @Override
        public void cancelItem(OrderDetailsList orderItem) {
            // Overwrites orderNo with the item's order id, so a later retry fetch also uses that
            // id.
            orderNo = orderItem.getOrderid();
            subOrderItems = orderItem.getSuborderitems();
            /**
             * set default value to get cancel reason
             */
            if (!StringUtils.isNullOrEmpty(PreferenceUtils.getCancelReason())) {
                cancelReasonValue = PreferenceUtils.getCancelReason().get(0).getValue();
            }

            AlertDialog.Builder dialog = Alert.createAlert(getActivity(), getString(R.string.title_cancel_order), PreferenceUtils.getCancelReason(), itemClickListener);
            dialog.setPositiveButton("Submit", submitCancellationItemListener);
            dialog.setNegativeButton("I don't want to cancel", cancelListener);
            dialog.create().show();
        }

        // Unlike cancelItem, leaves subOrderItems untouched and uses the whole-order submit
        // listener.
        @Override
        public void cancelOrder(OrderDetail orderDetail) {
            orderNo = orderDetail.getOrderid();
            /**
             * set default value to get cancel reason
             */
            if (!StringUtils.isNullOrEmpty(PreferenceUtils.getCancelReason())) {
                cancelReasonValue = PreferenceUtils.getCancelReason().get(0).getValue();
            }

            AlertDialog.Builder dialog = Alert.createAlert(getActivity(), getString(R.string.title_cancel_order), PreferenceUtils.getCancelReason(), itemClickListener);
            dialog.setPositiveButton("Submit", submitCancellationOrderListener);
            dialog.setNegativeButton("I don't want to cancel", cancelListener);
            dialog.create().show();
        }
    };

    /**
     * which is the tapped row's index and is looked up in the saved reason list, so the dialog
     * rows must appear in that list's order.
     */
    private DialogInterface.OnClickListener itemClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (!StringUtils.isNullOrEmpty(PreferenceUtils.getCancelReason())) {
                cancelReasonValue = PreferenceUtils.getCancelReason().get(which).getValue();
            }
        }
    };
    private DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    private DialogInterface.OnClickListener submitCancellationOrderListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            showProgress(getView());
            // Set before sending so that if the cancel fails, error keeps the current order on
            // screen instead of showing the wrong-order message.
            cancelRequested = true;
            // Passing null for sub-order items makes this a whole-order cancellation, as opposed
            // to the item listener below.
            RequestController.cancelOrder(OrderDetailFragment.this, orderNo, cancelReasonValue, null);
        }
    };

    private DialogInterface.OnClickListener submitCancellationItemListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            showProgress(getView());
            cancelRequested = true;
            RequestController.cancelOrder(OrderDetailFragment.this, orderNo, cancelReasonValue, subOrderItems);
        }
    };

    /**
     * When offline, shows the no-network message with this fragment as its click listener; its
     * action button comes back through onClick as btnMessageAction_text and retries.
     */
    void requestService(View rootView, String orderNo) {
        if (NetworkMonitor.isNetworkAvailable()) {
            showProgress(rootView);
            // Marks this as a fetch so that a server error replaces the screen with the
            // wrong-order message.
            cancelRequested = false;
            RequestController.getTrackOrder(this, orderNo);
        } else {
            FragmentMessageUtils.showNoNetworkMessage(rootView, this);
        }
    }

    /**
     * Hides any earlier notification message so it does not stay visible over the loading state or
     * the new content.
     */
    void showProgress(View rootView) {
        showHud("");
        FragmentMessageUtils.hideNotificationMessage(rootView);
    }

    void hideProgress() {
        hideHud();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                popBackStack();
                break;

            case R.id.action_menu_close:
                popBackStackToHomePage();
                break;

            case R.id.btnMessageAction_text:
                requestService(getView(), orderNo);
                break;
        }
    }

    @Override
    public void error(NetworkError networkError) {
        if (!isAlive() || getView() == null)
            return;

        if (networkError != null) {
            // Code 0 is handled as lost connectivity, with a retry message. Any other code shows a
            // snackbar, and for a failed fetch the content is also replaced by the wrong-order
            // message. A null error always shows that message.
            if (networkError.code == 0) {
                FragmentMessageUtils.showNoNetworkMessage(getView(), this);
            } else {
                if (!cancelRequested) {
                    showNoOrder(getView());
                }
                showSnackBar(networkError.getLocalizedMessage());
            }
        } else {
            showNoOrder(getView());
        }

        // Reached on every path that passes the guard, so the HUD opened by showProgress is
        // cleared.
        hideProgress();
    }

    private void showNoOrder(View rootView) {
        FragmentMessageUtils.showNoDataFoundMessage(rootView, this, "Uh Oh!", "it seems you have entered the wrong order no. Recheck your oreder no. and try again.");
    }

    @Override
    public void success(Object obj) {
        if (!isAlive() || getView() == null)
            return;

        // Only GetOrderResponse results change the screen; any other result type just clears the
        // HUD.
        hideProgress();

        if (obj instanceof GetOrderResponse) {

            GetOrderResponse response = (GetOrderResponse) obj;
            GetOrderResponseData responseData = ((GetOrderResponse) obj).getRESPONSE();

            if (responseData == null || StringUtils.isNullOrEmpty(responseData.getOrderlist())) {
                showNoOrder(getView());
            } else {
                // Only the first order in the returned list is displayed.
                showOrderList(getView(), responseData.getOrderlist().get(0));

                if (!StringUtils.isNullOrEmpty(responseData.getOrderCancelReason())) {
                    // Keeps the server's cancel reasons so the cancel dialogs on this and later
                    // screens can list them.
                    PreferenceUtils.saveCancelReason(responseData.getOrderCancelReason());
                }

                if (response.getRESPONSE() != null && !StringUtils.isNullOrEmpty(response.getResponseMessage())) {
                    showToast(response.getResponseMessage());
                }

            }
        }
    }

    /**
     * Builds a new adapter on every call, replacing whatever the list showed before rather than
     * appending to it.
     */
    private void showOrderList(View view, Orderlist orderlist) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(new OrderDetailHistoryAdapter(orderlist, listener));
    }
}
