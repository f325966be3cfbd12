/*
 * Lists the user's orders page by page and opens the detail screen for a chosen order. Loading
 * starts at page "1" and asks for ROW_SIZE orders per request. A scroll listener asks for
 * nextPageNumber once the visible rows come within half a page of the end. It does so only when no
 * request is in flight, a next page is known, and the server's total exceeds what the adapter
 * holds. success records the total from the first non-empty page and the next page token, then
 * either creates the adapter or appends to it. showProgress and hideProgress set and clear
 * isLoading, which keeps scrolling from sending overlapping page requests.
 */
package com.valrotia.store.ui.fragment.orderhistory;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.valrotia.store.ui.adapters.orderhistory.OrderHistoryAdapter;
import com.valrotia.store.ui.callback.OrderItemClickListener;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;

public class OrderHistoryFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {
    private OrderHistoryAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private boolean isLoading;
    /**
     * Page size sent with each request; it also sets the prefetch margin, ROW_SIZE / 2 = 5 rows.
     */
    private int ROW_SIZE = 10;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.ORDER_HISTORY.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_view_all, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Resetting these makes a recreated view rebuild its adapter and reload from the first
        // page.
        adapter = null;
        nextPageNumber = "1";

        initComponent(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initComponent(final View rootView) {

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        TextView title = (TextView) rootView.findViewById(R.id.text_title);
        title.setText(getString(R.string.lbl_order_history));

        // Kept in a field because the scroll listener reads item counts and positions from it.
        recyclerView.setLayoutManager(mLayoutManager = new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!isLoading) {
                    int totalItemCount = mLayoutManager.getItemCount();
                    if (totalItemCount > 0) {
                        int visibleItemCount = mLayoutManager.getChildCount();
                        int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                        /**
                         * load when there is orders
                         */
                        if (!isLoading && nextPageNumber != null && totalOrders > (adapter.getTotalOrder())) {
                            // Example: 20 rows loaded, 6 visible and the first visible at position
                            // 9 gives 15 >= 20 - 5, so the next page is requested.
                            if ((visibleItemCount + pastVisiblesItems) >= (totalItemCount - (ROW_SIZE / 2))) {
                                requestService(rootView, nextPageNumber);
                            }
                        }
                    }
                }
            }
        });

        recyclerView.setHasFixedSize(false);
        // Requests the first page right away.
        requestService(rootView, nextPageNumber);
    }

    /**
     * Both viewDetailClick and trackOrderClick open ORDER_DETAIL. View-detail sends the whole
     * order under "order_detail" so it is shown without a fetch, while track sends only the number
     * under "ORDER_NO" so the detail screen fetches it. Cancel and return do nothing on this
     * screen.
     */
    OrderItemClickListener listener = new OrderItemClickListener() {

        @Override
        public void returnItem(String value) {

        }

        @Override
        public void itemClick(String skuId) {
            pushItemDetailFragmentSku(skuId);
        }

        @Override
        public void viewDetailClick(Orderlist orderDetail) {
            Bundle bnd = new Bundle();
            bnd.putSerializable("order_detail", orderDetail);
            pushFragment(FRAGMENTS.ORDER_DETAIL, bnd);
        }

        @Override
        public void trackOrderClick(String value) {
            Bundle bnd = new Bundle();
            bnd.putString("ORDER_NO", value);
            pushFragment(FRAGMENTS.ORDER_DETAIL, bnd);
        }

        @Override
        public void cancelItem(OrderDetailsList orderItem) {

        }

        @Override
        public void cancelOrder(OrderDetail orderItem) {

        }
    };

    void requestService(View rootView, String pageNumber) {
        if (NetworkMonitor.isNetworkAvailable()) {
            showProgress(rootView);
            RequestController.getOrderList(this, pageNumber, ROW_SIZE);
        } else {
            // When offline, isLoading is left unchanged and the message's retry button calls
            // requestService again through onClick.
            FragmentMessageUtils.showNoNetworkMessage(rootView, this);
        }
    }

    void showProgress(View rootView) {
        // Raised before the request is sent, so scroll events that arrive meanwhile do not request
        // the same page again.
        isLoading = true;
        showHud("");
        FragmentMessageUtils.hideNotificationMessage(rootView);
    }

    void hideProgress() {
        isLoading = false;
        hideHud();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.action_menu_close:
                popBackStackToHomePage();
                break;

            case R.id.btnMessageAction_text:
                // Retries nextPageNumber, so a failed later page is retried instead of reloading
                // from page 1.
                requestService(getView(), nextPageNumber);
                break;
        }
    }

    @Override
    public void error(NetworkError networkError) {
        if (!isActive() || getView() == null)
            return;

        // A null error only clears progress and shows no message.
        if (networkError != null) {
            if (networkError.code == 0) {
                FragmentMessageUtils.showNoNetworkMessage(getView(), this);
            } else {
                showSnackBar(networkError.getLocalizedMessage());
            }
        }

        hideProgress();
    }

    private void showNoOrder(View rootView) {
        // The no-order message appears only while nothing is listed; an empty later page leaves
        // the orders already shown in place.
        if (rootView == null || adapter != null && adapter.getItemCount() != 0)
            return;

        FragmentMessageUtils.showNoOrderMessage(rootView, this);
    }

    /**
     * totalOrders is fixed by the first non-empty page. nextPageNumber is updated by every
     * non-empty page, and a null value stops further scroll loads.
     */
    private int totalOrders = 0;
    private String nextPageNumber = "1";

    @Override
    public void success(Object obj) {
        if (!isAlive())
            return;

        hideProgress();

        if (obj instanceof GetOrderResponse) {
            GetOrderResponse response = (GetOrderResponse) obj;

            GetOrderResponseData responseData = ((GetOrderResponse) obj).getRESPONSE();

            // A non-200 code, missing data, or a null or empty list are all treated as no orders.
            if (responseData == null || response.getResponseCode() != 200 || responseData.getOrderlist() == null || responseData.getOrderlist().size() <= 0) {
                showNoOrder(getView());
            } else {

                // Only the first non-empty page sets the total, so later pages cannot change the
                // paging limit.
                if (totalOrders == 0) {
                    totalOrders = response.getRESPONSE().getTotalOrderCount();
                }
                nextPageNumber = response.getRESPONSE().getNextPage();

                // success checks only isAlive, so the view can already be gone here.
                if (getView() != null)
                    showOrderList(getView(), responseData.getOrderlist());

                if (!StringUtils.isNullOrEmpty(responseData.getOrderCancelReason())) {
                    PreferenceUtils.saveCancelReason(responseData.getOrderCancelReason());
                }
            }
        }
    }

    /**
     * The first page creates and attaches the adapter; later pages are appended and the whole list
     * is refreshed with notifyDataSetChanged.
     */
    private void showOrderList(View view, ArrayList<Orderlist> orderlist) {
        if (adapter == null) {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setAdapter(adapter = new OrderHistoryAdapter(orderlist, listener));
        } else {
            adapter.appendItemList(orderlist);
            adapter.notifyDataSetChanged();
        }
    }
}
