package com.valrotia.store.ui.fragment.cartcheckout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;

/**
 * Shows an optional MESSAGE argument. Its login button swaps this screen for the cart and hands
 * the same arguments on.
 */
public class CartItemDropFragment extends BaseValrotiaFragment implements View.OnClickListener {

    @Override
    public String getFragmentName() {
        return FRAGMENTS.CART_ITEM_DROP.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cartitem_drop, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponent(view);
    }

    private void initComponent(View view) {
        view.findViewById(R.id.cart_drop_login_button).setOnClickListener(this);
        TextView textMessage = (TextView) view.findViewById(R.id.cart_drop_message);
        Bundle bundle = getArguments();
        // Without a MESSAGE argument, the layout's own text stays.
        if (bundle != null && bundle.containsKey("MESSAGE")) {
            textMessage.setText(bundle.getString("MESSAGE"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cart_drop_login_button:
                // This screen is popped first so that the cart replaces it rather than stacking
                // above it. The pop is queued directly: the activity's popBackStack posts it, and
                // it would then run after the push and pop the cart instead.
                getActivity().getSupportFragmentManager().popBackStack();
                pushFragment(FRAGMENTS.CART, getArguments());
                break;
        }
    }
}
