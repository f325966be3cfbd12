/*
 * Loads and shows the shopping cart and handles its edits: removing an item, changing a quantity,
 * applying or dropping a coupon, and going to checkout. Each action sends a request through
 * RequestController, and every reply comes back to success. success takes the cart data out of
 * whichever response type arrived, updates the guest's local cart and the stored cart count,
 * reacts to special response codes, and then redraws either the list or the empty-cart message.
 * Guests go through a login activity before checkout, and the cart reloads when it returns.
 * dropitem and solditem values may arrive in the arguments and are sent with each cart request
 * until a reply carries code 103.
 */
package com.valrotia.store.ui.fragment.cartcheckout;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.valrotia.store.R;
import com.valrotia.store.ValrotiaApplication;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.BaseResponse;
import com.valrotia.store.network.volley.model.checkout.AddDeleteItemResponse;
import com.valrotia.store.network.volley.model.checkout.Cartitemlist;
import com.valrotia.store.network.volley.model.checkout.GetCartDetailData;
import com.valrotia.store.network.volley.model.checkout.GetCartDetailResponse;
import com.valrotia.store.network.volley.model.checkout.ItemData;
import com.valrotia.store.network.volley.model.checkout.UpdateCartResponse;
import com.valrotia.store.ui.activity.GuestLoginActivity;
import com.valrotia.store.ui.adapters.MyCartAdapter;
import com.valrotia.store.ui.callback.CartItemClickListener;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.Alert;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.RequestJsonUtil;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCartFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {

    /**
     * A new adapter is created for each cart shown. It is kept only so showEmptyCart can clear the
     * list it displays.
     */
    private MyCartAdapter adapter;
    /**
     * Item whose removal is in flight. success uses it to drop the item from the guest's local
     * cart and to log the remove action.
     */
    private Cartitemlist removeItem;
    /**
     * Id and new quantity of the last quantity change, kept so a 200 reply can store them in the
     * guest's local cart.
     */
    private int updateItemId;
    private int updateItemQuantity;

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    public String getFragmentName() {
        return FRAGMENTS.CART.name();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Disables the cart menu entry while the cart itself is shown, when the inherited menu has
        // one.
        if (menu.findItem(R.id.menu_item_cart) != null) {
            menu.findItem(R.id.menu_item_cart).setEnabled(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initComponent(view);
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * Builds a new adapter from the whole response each time. The proceed button is made visible
     * only here, and this runs only for a non-empty cart.
     */
    private void showCartDetail(View rootView, GetCartDetailData cartDetail) {
        if (rootView != null) {
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.myorders_list);
            recyclerView.setAdapter(adapter = new MyCartAdapter(cartDetail, listener));
            rootView.findViewById(R.id.cart_proceed_button).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Callbacks from the list rows. Each edit sends a request, and every reply is handled in
     * success.
     */
    CartItemClickListener listener = new CartItemClickListener() {
        @Override
        public void removeItem(final Cartitemlist item) {
            // Asks for confirmation first; only Yes sends the removal.
            AlertDialog.Builder alertDialog = Alert.createAlert(getActivity(),
                    "Remove Item",
                    "Are you sure you want to remove " + item.getSkuname() + " from your cart.");

            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    removeItemFromCart(item);
                }
            });
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
            alertDialog.create().show();
        }

        void removeItemFromCart(Cartitemlist item) {
            // The item is stored before the request goes out, so success can find it when the
            // reply arrives.
            MyCartFragment.this.removeItem = item;
            showProgress(getView());
            RequestController.addItemRemovetoCart(MyCartFragment.this,
                    RequestJsonUtil.createAddDeleteItemJson(false, item.getItemid(), 1));
        }

        @Override
        public void updateQuantity(Cartitemlist item, int count) {
            // The id and count kept below are used in success for the guest local cart.
            showProgress(getView());
            RequestController.updateCart(MyCartFragment.this,
                    RequestJsonUtil.updateCartJson(item.getItemid(), count));
            updateItemId = item.getItemid();
            updateItemQuantity = count;
        }

        @Override
        public void itemClick(Cartitemlist item) {
            // The sku id is derived from the item's sku url to open that item's detail screen.
            pushItemDetailFragmentSku(Constants.getSkuId(item.getSkuurl()));
        }

        @Override
        public void applyCoupon(String coupon) {
            // Stores the coupon in preferences and reloads the whole cart rather than changing the
            // shown list.
            hideKeyboard(getView());
            PreferenceUtils.setCartCoupon(coupon);
            requestService(getView());
        }

        @Override
        public void removeCoupon() {
            // Clears the stored coupon to null and reloads the cart the same way.
            PreferenceUtils.setCartCoupon(null);
            requestService(getView());
        }

        @Override
        public void chooseCoupon() {
            Bundle bundle = new Bundle();
            bundle.putBoolean("SELECT_COUPON",true);
            pushFragment(FRAGMENTS.MY_COUPONS,bundle);
        }
    };

    private void initComponent(View rootView) {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.myorders_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(ValrotiaApplication.mAppContext));
        recyclerView.setHasFixedSize(false);
        TextView fragmentTitle = (TextView) rootView.findViewById(R.id.fragment_title);
        fragmentTitle.setText(getString(R.string.title_cart));

        // The listener is set here, but the button only becomes visible through showCartDetail.
        rootView.findViewById(R.id.cart_proceed_button).setOnClickListener(this);
        requestService(rootView);
    }

    /**
     * Example: arguments holding dropitem "x" add "dropitem":"x" to the cart detail JSON. Any
     * exception while copying these values is swallowed, and the request still goes out.
     */
    void requestService(View rootView) {
        if (NetworkMonitor.isNetworkAvailable()) {
            Bundle bnd = getArguments();
            JSONObject json = RequestJsonUtil.getCartDetailJson();
            try {
                if(bnd!=null){
                    if (bnd.containsKey("dropitem")){
                        json.put("dropitem",bnd.getString("dropitem"));
                    }
                    if (bnd.containsKey("solditem")){
                        json.put("solditem",bnd.getString("solditem"));
                    }
                }
            }catch (Exception e){}

            // A guest whose built JSON has an empty itemdata array sees the empty cart at once,
            // and no request is sent. A logged-in user's cart is always requested when the network
            // is available.
            if (!PreferenceUtils.isLogin() && json.has("itemdata")) {
                try {
                    JSONArray array = json.getJSONArray("itemdata");
                    if (array.length() == 0) {
                        // cart is empty
                        showEmptyCart(rootView);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            showProgress(rootView);
            RequestController.getCartDetail(this, json);
        } else {
            FragmentMessageUtils.showNoNetworkMessage(rootView, this);
        }
    }

    void showProgress(View rootView) {
        showHud("");
        FragmentMessageUtils.hideNotificationMessage(rootView);
    }

    void hideProgress() {
        hideHud();
    }

    /**
     * Code 0 gets the no-network retry message; other codes show their text in a snackbar. The hud
     * is hidden only while the view still exists.
     */
    @Override
    public void error(NetworkError networkError) {
        if (isAlive() && getView() != null) {
            if (networkError != null) {
                if (networkError.code == 0) {
                    FragmentMessageUtils.showNoNetworkMessage(getView(), this);
                } else {
                    showSnackBar(networkError.getLocalizedMessage());
                }
            }
            hideProgress();
        }
    }


    /**
     * Cart data from the latest reply. proceedToCheckOut reads its item list.
     */
    private GetCartDetailData responseData;

    @Override
    public void success(Object obj) {
        if (isAlive() && getView() != null) {
            // Reset on each reply, so data from an earlier response is not reused when this reply
            // is of another type.
            responseData = null;
            if (obj instanceof GetCartDetailResponse) {
                responseData = ((GetCartDetailResponse) obj).getRESPONSE();
            } else if (obj instanceof AddDeleteItemResponse) {
                responseData = ((AddDeleteItemResponse) obj).getRESPONSE();
                // On a 200 removal the guest's local cart loses the item, and the stored count
                // becomes the new list size. For example, 3 items left gives 3, and an empty list
                // gives 0.
                if (((AddDeleteItemResponse) obj).getResponseCode() == 200) {
                    if (removeItem != null && removeItem.getItemid() > 0 && !PreferenceUtils.isLogin()) {
                        PreferenceUtils.removeToLocalCart(removeItem.getItemid());
                    }
                    if (!StringUtils.isNullOrEmpty(responseData.getCartitemlist())) {
                        PreferenceUtils.setCartCount(responseData.getCartitemlist().size());
                    } else {
                        PreferenceUtils.setCartCount(0);
                    }
                    ProductAction prodAction = new ProductAction(ProductAction.ACTION_REMOVE);
                    // Logs the remove action for the product of the item kept in removeItem.
                    AnalyticsHelper.measureAction(removeItem.getProduct(), prodAction, getFragmentName());
                }

            } else if (obj instanceof UpdateCartResponse) {
                responseData = ((UpdateCartResponse) obj).getRESPONSE();
                // A guest's quantity change is stored locally only for a 200 reply with a positive
                // id and a positive quantity.
                if (((UpdateCartResponse) obj).getResponseCode() == 200
                        && updateItemQuantity > 0 && updateItemId > 0 && !PreferenceUtils.isLogin()) {
                    PreferenceUtils.addToLocalCart(updateItemId, updateItemQuantity);
                }
            }

            // From here obj must be a BaseResponse, since it is cast without a check. Code 703
            // shows the server message in an alert after a guest's local cart has been replaced.
            if(((BaseResponse) obj).getResponseCode()==703){
                if(!PreferenceUtils.isLogin()){
                    // guest user: rebuild the local cart from the server's item data
                    PreferenceUtils.removeLocalCart();
                    if(responseData!=null) {
                        // getItemData must not be null here, as the loop does not check it.
                        for (ItemData itemData : responseData.getItemData()) {
                            PreferenceUtils.addToLocalCart(itemData.getItemID(), itemData.getQuantity());
                        }
                    }
                }
                Alert.alert(getHomeActivity(),"",((BaseResponse) obj).getResponseMessage());
            }else if(((BaseResponse) obj).getResponseCode()==103){
                Alert.alert(getHomeActivity(),"",((BaseResponse) obj).getResponseMessage());
                // Code 103 removes dropitem and solditem from the same arguments Bundle that
                // requestService reads, so later reloads no longer send them.
                Bundle bnd = getArguments();
                if(bnd!=null) {
                    bnd.remove("dropitem");
                    bnd.remove("solditem");
                }
            }

            // Example: a reply with 2 items and code 701 stores a count of 2, shows the message in
            // a snackbar, clears the coupon and its error flag, and redraws. Code 200 shows only
            // the snackbar before the redraw, and any other code just redraws.
            if (responseData != null && responseData.getCartitemlist() != null &&
                    responseData.getCartitemlist().size() > 0) {
                PreferenceUtils.setCartCount(responseData.getCartitemlist().size());
                if(((BaseResponse) obj).getResponseCode()==701){
                    showSnackBar(((BaseResponse) obj).getResponseMessage());
                    PreferenceUtils.setCartCoupon(null);
                    PreferenceUtils.setCartCouponError(false);
                }else if(((BaseResponse) obj).getResponseCode()==200){
                    showSnackBar(((BaseResponse) obj).getResponseMessage());
                }
                showCartDetail(getView(), responseData);
            } else {
                // A missing or empty item list shows the empty-cart message and stores a count of
                // 0.
                showEmptyCart(getView());
                PreferenceUtils.setCartCount(0);
            }
            // Runs for every reply, after the stored count has been updated above.
            updateCartCount(false);
            hideProgress();
        }
    }

    /**
     * Empties the adapter if one was ever created, so no old rows remain behind the message.
     */
    private void showEmptyCart(View rootView) {
        if (adapter != null) {
            adapter.clearResult();
            adapter.notifyDataSetChanged();
        }
        FragmentMessageUtils.showEmptyCartMessage(rootView, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_dialog_positive_button:
                requestService(getView());
                break;

            case R.id.home_fragment:
                popBackStackToHomePage();
                break;

            case R.id.cart_proceed_button:
                proceedToCheckOut();
                break;

        }
    }

    void proceedToCheckOut() {
        // A logged-in user logs checkout step 1 with every cart product and goes to checkout,
        // which relies on responseData from a shown cart. A guest opens GuestLoginActivity with
        // request code 100, which onActivityResult answers.
        if (PreferenceUtils.isLogin()) {
            ArrayList<Product> ecomProducts = new ArrayList<>();
            for (Cartitemlist cartItem : responseData.getCartitemlist()) {
                ecomProducts.add(cartItem.getProduct());
            }
            AnalyticsHelper.measureCheckout(ecomProducts, getFragmentName(),
                    1);
            pushFragment(FRAGMENTS.CHECKOUT);
        } else {
            Intent intent = new Intent(getActivity(), GuestLoginActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 100 with RESULT_OK is handled. With MERGE_CART and a MESSAGE extra, the
        // reload waits for the alert's runnable; every other OK case reloads at once.
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getBooleanExtra("MERGE_CART", false)) {
                        if (data != null && data.hasExtra("MESSAGE")) {
                            Alert.alert(getHomeActivity(), "",
                                    data.getStringExtra("MESSAGE"), new Runnable() {
                                        @Override
                                        public void run() {
                                            requestService(getView());
                                        }
                                    });
                        } else {
                            requestService(getView());
                        }
                    } else {
                        requestService(getView());
                    }
                    // Rebuilds the options menu so onCreateOptionsMenu runs again after the login.
                    getActivity().invalidateOptionsMenu();
                }
                break;
        }
    }

}
