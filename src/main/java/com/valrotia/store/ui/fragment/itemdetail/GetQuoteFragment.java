/*
 * Quote request form for one item. The item arrives in the arguments under DATA and fills in the
 * name, seller and image, and the radio group sets a buy-timing code. Save checks name, phone and
 * message, builds an enquiry JSON and posts it through RequestController with this fragment as the
 * callback. The reply lands in success or error, which hide the progress hud and then either close
 * the screen or show a message. Tapping the seller name opens the store detail screen with the
 * supplier's fields.
 */
package com.valrotia.store.ui.fragment.itemdetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkConstants;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.BaseResponse;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.network.volley.model.itemdetail.Detail;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.config.ComponentConfigModel;
import com.valrotia.store.ui.model.config.VisualConfigModel;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.RequestJsonUtil;
import com.valrotia.store.util.StringUtils;

import org.json.JSONObject;

public class GetQuoteFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback  {
    /**
     * Item read from the arguments; onClick reads its SKU and supplier fields, so DATA must be
     * present before either button is used.
     */
    private Detail detail;
    /**
     * Buy-timing code sent with the enquiry: 1, 2 or 3, chosen by the checked radio button, and 1
     * before any change.
     */
    private int whenToBuy = 1;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.GET_QUOTE.name();
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_get_quote, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are wired before the base class's onViewCreated runs.
        initComponent(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initComponent(View rootView) {
        ((TextView) rootView.findViewById(R.id.textViewTitle)).setText(getString(R.string.item_detail_get_quote));

        // The Save listener is set even without arguments, while the seller tap and the radio
        // listener are only set when arguments exist.
        rootView.findViewById(R.id.buttonSave).setOnClickListener(this);

        Bundle bnd = getArguments();
        if (bnd != null) {
            detail = (Detail) bnd.getSerializable("DATA");

            TextView textName = (TextView) rootView.findViewById(R.id.textName);
            textName.setText(detail.getSkuName());

            TextView textSellerName = (TextView) rootView.findViewById(R.id.textSellerName);
            textSellerName.setText(detail.getSupplierName());
            textSellerName.setOnClickListener(this);

            ImageView imageItem = (ImageView) rootView.findViewById(R.id.imageItem);
            displayStoreIcon(detail.getUrl(), imageItem);

            ((RadioGroup) rootView.findViewById(R.id.radioGroup)).setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }


    void displayStoreIcon(String url, ImageView view) {
        VisualConfigModel visualConfig = PreferenceUtils.getVisualConfiguration();
        ComponentConfigModel storeConfig = PreferenceUtils.getImageConfiguration().storeIcon;

        ConfigValue config = ImageLoaderUtils.getConfigValue(storeConfig, visualConfig);

        // Format arguments go in the order url, height, quality, width, and the CDN pattern
        // decides where each one lands. Size and quality come from combining the store-icon image
        // config with the visual config.
        ImageLoaderUtils.loadImage(String.format(NetworkConstants.STORE_CDN_IMAGE_URL,url,config.getHeight(),config.getQuality(),config.getWidth()),
                view,
                ImageLoaderUtils.DisplayOption.DEFAULT);
    }

    /**
     * Checks the fields in the order name, phone, message and stops at the first failure, so only
     * that field shows an error. The phone must have at least 6 characters after trimming: "12345"
     * fails and "123456" passes. A null root view returns false and shows no errors.
     */
    public boolean isValid(View rootView) {
        boolean isValid = false;
        if (rootView != null) {
            EditText editMessage = (EditText) rootView.findViewById(R.id.editMessage);
            EditText editPhone = (EditText) rootView.findViewById(R.id.editPhone);
            EditText editName = (EditText) rootView.findViewById(R.id.editName);

            if (StringUtils.isNullOrEmpty(editName.getText().toString().trim())) {
                editName.setError(getString(R.string.error_enter_name));
            } else if (editPhone.getText().toString().trim().length() < 6) {
                editPhone.setError(getString(R.string.error_enter_phone));
            } else if (StringUtils.isNullOrEmpty(editMessage.getText().toString().trim())) {
                editMessage.setError(getString(R.string.error_enter_message));
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    @Override
    public void onClick(View view) {
        View rootView = getView();
        switch (view.getId()) {
            case R.id.buttonSave:
                if (isValid(rootView)) {
                    EditText editMessage = (EditText) rootView.findViewById(R.id.editMessage);
                    EditText editPhone = (EditText) rootView.findViewById(R.id.editPhone);
                    EditText editName = (EditText) rootView.findViewById(R.id.editName);

                    // Validation checks trimmed text, but the request is built from the raw,
                    // untrimmed text.
                    JSONObject json = RequestJsonUtil.getEnquiryRequestJson(detail.getSkuId(), editName.getText().toString(), editPhone.getText()
                            .toString(), whenToBuy, editMessage.getText().toString(), null, null, detail.getSupplierId());

                    // The hud stays up until success or error hides it.
                    showHud("");
                    RequestController.postEnquiry(this, json);
                }
                break;

            case R.id.textSellerName:
                Bundle bnd = new Bundle();
                // The supplier id becomes a string by concatenation, so 42 is sent as "42".
                bnd.putString("SUPPLIER_ID", "" + detail.getSupplierId());
                bnd.putString("SUPPLIER_ADDRESS", detail.getSupAddress());
                bnd.putString("SUPPLIER_NAME", detail.getSupplierName());
                bnd.putString("SUPPLIER_URL", detail.getSupURL());
                pushFragment(FRAGMENTS.STORE_DETAIL, bnd);
                break;
        }
    }

    @Override
    public void error(NetworkError networkError) {
        // The reply may arrive after the screen has gone, so all UI work here is gated on isAlive.
        if (isAlive()) {
            hideHud();
            showSnackBar(networkError.getLocalizedMessage());
        }
    }

    @Override
    public void success(Object obj) {
        if (isAlive()) {
            hideHud();
            if (obj instanceof BaseResponse) {
                BaseResponse response = (BaseResponse) obj;
                // Code 200 shows the server message as a toast and pops back. Code 701 shows it in
                // a snackbar and keeps the form open. Any other code, or a reply that is not a
                // BaseResponse, only hides the hud.
                if (response.getResponseCode() == 200) {
                    showToast(response.getResponseMessage());
                    popBackStack();
                } else if (response.getResponseCode() == 701) {
                     showSnackBar(response.getResponseMessage());
                }
            }
        }
    }

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Reads the checked id from the group rather than from the argument. An id outside the
            // three buttons, such as -1 after the group is cleared, leaves whenToBuy unchanged.
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.radioButton1:
                    whenToBuy = 1;
                    break;
                case R.id.radioButton2:
                    whenToBuy = 2;
                    break;
                case R.id.radioButton3:
                    whenToBuy = 3;
                    break;
            }
        }
    };
}
