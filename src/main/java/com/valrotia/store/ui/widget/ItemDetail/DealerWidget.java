/*
 * Shows the seller for an item and, for in-stock items that come with a city list, a
 * city-then-area picker that fetches a delivery charge. `populate` fills the seller views and
 * builds the city spinner. Picking a city sends `getSkuArea`, and `success` then either builds the
 * area spinner or shows a charge right away. Picking an area sends `getDeliveryCharge`, and its
 * reply fills the charge text. The spinner listeners and `success` share `responseData`, the
 * filtered city and area lists, and the selected indexes. Each index is the spinner position minus
 * one, because a placeholder entry sits at position 0.
 */
package com.valrotia.store.ui.widget.ItemDetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.enums.ITEM_STATUS;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.addresses.Area;
import com.valrotia.store.network.volley.model.addresses.AreaResponse;
import com.valrotia.store.network.volley.model.itemdetail.DeliveryChargeResponse;
import com.valrotia.store.network.volley.model.itemdetail.Detail;
import com.valrotia.store.network.volley.model.itemdetail.ItemDetailResponseData;
import com.valrotia.store.network.volley.model.itemdetail.SkuCity;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.fragment.itemdetail.ItemDetailFragment;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DealerWidget implements RequestCallback {
    private final TextView textSellerName;
    private final TextView textSellerDeliveryTime;
    private final ItemDetailFragment fragment;
    private final View delivery_charge_layout;
    private View mRootView;
    private Spinner spinnerCity;
    private Spinner spinnerArea;
    private TextView textDeliveryCharge;
    /**
     * Index into `skuCityList`, not a spinner position. Selecting "A" at spinner position 1 stores
     * 0.
     */
    private int selectedCity;
    private int selectedArea;
    /**
     * Set only by `populate` when the city list is non-empty. The spinner listeners read it to get
     * the item id and product type.
     */
    private ItemDetailResponseData responseData;
    private ArrayList<SkuCity> skuCityList;
    private ArrayList<Area> skuAreaList;

    /**
     * The widget starts hidden until `populate` runs. Clicks on the seller name and on "view all"
     * go straight to the fragment, which acts as the click listener.
     */
    public DealerWidget(View view, ItemDetailFragment fragment) {
        mRootView = view;
        this.fragment = fragment;
        mRootView.setVisibility(View.GONE);
        textSellerName = (TextView) view.findViewById(R.id.textSellerName);
        textSellerDeliveryTime = (TextView) view.findViewById(R.id.textSellerDeliveryTime);
        view.findViewById(R.id.sellerName).setOnClickListener(fragment);
        view.findViewById(R.id.viewall).setOnClickListener(fragment);

        spinnerCity = (Spinner) mRootView.findViewById(R.id.spinner_city);
        spinnerArea = (Spinner) mRootView.findViewById(R.id.spinner_area);
        textDeliveryCharge = (TextView) mRootView.findViewById(R.id.textDeliveryCharges);
        delivery_charge_layout = mRootView.findViewById(R.id.delivery_charge_layout);
    }

    public void hideView() {
        if (mRootView != null) {
            mRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first entry of `getDetails()` is used, so that list must not be empty. Items whose
     * status is the get-quote value hide the seller detail block and the delivery time.
     */
    public void populate(ItemDetailResponseData details) {

        mRootView.setVisibility(View.VISIBLE);

        final Detail detail = details.getDetails().get(0);
        textSellerName.setText(detail.getSupplierName());
        if (detail.getStatus() == ITEM_STATUS.GETQUOTE.getValue()) {
            mRootView.findViewById(R.id.layoutSellerDetail).setVisibility(View.GONE);
            textSellerDeliveryTime.setVisibility(View.GONE);
        } else {
            mRootView.findViewById(R.id.layoutSellerDetail).setVisibility(View.VISIBLE);
            textSellerDeliveryTime.setVisibility(View.VISIBLE);
            textSellerDeliveryTime.setText("Delivered by " + detail.getSla());
        }

        // The other-sellers block shows only when at least one supplier is listed.
        int count = details.getSuppliers().size();
        if (count > 0) {
            mRootView.findViewById(R.id.layoutOtherSellers).setVisibility(View.VISIBLE);
        } else {
            mRootView.findViewById(R.id.layoutOtherSellers).setVisibility(View.GONE);
        }

        // When the city list is null or empty, `responseData` is not updated and the delivery
        // layout keeps whatever visibility it had before.
        if (!StringUtils.isNullOrEmpty(details.getCity())) {
            responseData = details;
            if (detail.getStatus() == ITEM_STATUS.INSTOCK.getValue()) {
                loadCitySpinner(details.getCity());
                mRootView.findViewById(R.id.delivery_layout).setVisibility(View.VISIBLE);
            } else {
                mRootView.findViewById(R.id.delivery_layout).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Cities with a null name are left out of both lists, so spinner position i+1 always matches
     * `skuCityList` index i. For example, cities [A, null, B] give the spinner ["Select City",
     * "A", "B"], and position 2 gives `selectedCity` 1, which is B.
     */
    private void loadCitySpinner(List<SkuCity> city) {

        List<String> list = new ArrayList<>();
        skuCityList = new ArrayList<>();

        list.add("Select City");

        for (SkuCity skuCity : city) {
            if (skuCity.getCityName() != null) {
                skuCityList.add(skuCity);
                list.add(skuCity.getCityName());
            }
        }

        spinnerCity.setAdapter(getSpinnerAdapter(list.toArray()));

        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any city change hides the area spinner and clears the charge, so an area or
                // charge from the previous city is never left on screen.
                spinnerArea.setVisibility(View.GONE);

                hideDeliveryCharge();

                // Position 0 is the placeholder, so choosing it only clears the area spinner and
                // the charge and sends no request.
                if (position > 0) {
                    selectedCity = position - 1;
                    Detail detail = responseData.getDetails().get(0);
                    // The progress HUD shown here is hidden in `success` or `error` when the reply
                    // arrives.
                    fragment.showHud("");
                    RequestController.getSkuArea(DealerWidget.this, detail.getItemId(), detail.getProducttype(), skuCityList.get(selectedCity).getCityId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void hideDeliveryCharge() {
        textDeliveryCharge.setText("");
        delivery_charge_layout.setVisibility(View.GONE);
    }

    /**
     * Builds the area list the same way as the city list: placeholder first and null-named areas
     * skipped, so position minus one indexes `skuAreaList`. The area spinner becomes visible only
     * once areas have arrived.
     */
    private void loadAreaSpinner(List<Area> area) {

        List<String> list = new ArrayList<>();
        skuAreaList = new ArrayList<>();

        list.add("Select Area");

        for (Area obj : area) {
            if (obj.getAreaName() != null) {
                skuAreaList.add(obj);
                list.add(obj.getAreaName());
            }
        }

        spinnerArea.setVisibility(View.VISIBLE);

        spinnerArea.setAdapter(getSpinnerAdapter(list.toArray()));

        spinnerArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hideDeliveryCharge();

                if (position > 0) {
                    selectedArea = position - 1;
                    fragment.showHud("");
                    // The request pairs the newly picked area with the city chosen earlier through
                    // `selectedCity`.
                    RequestController.getDeliveryCharge(DealerWidget.this, responseData.getDetails().get(0).getItemId(),
                            skuCityList.get(selectedCity).getCityId(),
                            skuAreaList.get(selectedArea).getAreaId(),
                            responseData.getDetails().get(0).getProducttype());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The adapter displays each element through `toString`, which here is the plain name strings
     * built above.
     */
    private ArrayAdapter<Object> getSpinnerAdapter(Object[] list) {

        ArrayAdapter<Object> dataAdapter = new ArrayAdapter<Object>(mRootView.getContext(),
                android.R.layout.simple_spinner_item, list);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return dataAdapter;
    }

    /**
     * Setting `mRootView` to null makes any later `success` call return early instead of touching
     * removed views.
     */
    public void destroy() {
        BaseValrotiaFragment.removeAllChildViews((ViewGroup) mRootView);
        mRootView = null;
    }

    @Override
    public void error(NetworkError error) {
        fragment.hideHud();
        fragment.showSnackBar(error.getLocalizedMessage());
    }

    /**
     * Numeric charges get a currency symbol prefixed. The String overload below shows its text
     * unchanged and is used for server messages.
     */
    private void setDeliveryCharges(int charge) {
        delivery_charge_layout.setVisibility(View.VISIBLE);
        textDeliveryCharge.setText("₦" + charge);
    }

    private void setDeliveryCharges(String charge) {
        delivery_charge_layout.setVisibility(View.VISIBLE);
        textDeliveryCharge.setText(charge);
    }

    /**
     * Replies are told apart by type. An AreaResponse with code 200 opens the area spinner if
     * areas exist; otherwise it shows the charge carried in the area reply itself, for a city that
     * has no areas. Code 702 from either request puts the server message where the charge goes.
     * Any other code only hides the HUD and shows nothing.
     */
    @Override
    public void success(Object response) {
        if (mRootView == null) {
            return;
        }
        fragment.hideHud();

        if (response instanceof AreaResponse) {
            AreaResponse result = (AreaResponse) response;
            if (result.getResponseCode() == 200) {

                if (!StringUtils.isNullOrEmpty(result.getRESPONSE().getAreas())) {
                    loadAreaSpinner(result.getRESPONSE().getAreas());
                } else {
                    setDeliveryCharges(result.getRESPONSE().getChargesamount());
                }
            } else if (result.getResponseCode() == 702) {
                setDeliveryCharges(result.getResponseMessage());
            }
        } else if (response instanceof DeliveryChargeResponse) {
            DeliveryChargeResponse result = (DeliveryChargeResponse) response;
            if (result.getResponseCode() == 200) {
                setDeliveryCharges(result.getDeliveryChargeResponseData().getChargesamount());
            } else if (result.getResponseCode() == 702) {
                setDeliveryCharges(result.getResponseMessage());
            }
        }
    }
}
