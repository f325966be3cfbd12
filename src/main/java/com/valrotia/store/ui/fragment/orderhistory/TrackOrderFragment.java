/*
 * Takes an order number typed by the user and opens the order detail screen with it. The detail
 * screen then fetches that order from the server.
 */
package com.valrotia.store.ui.fragment.orderhistory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;

public class TrackOrderFragment extends BaseValrotiaFragment implements View.OnClickListener {
    private EditText editOrderNo;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.TRACK_ORDER.name();
    }

    @Override
    public boolean isScreenEvent() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_track_order, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initComponent(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initComponent(final View itemView) {
        editOrderNo = (EditText) itemView.findViewById(R.id.orderNo);
        // Clears the field each time the view is created, so a number typed earlier does not
        // reappear.
        editOrderNo.setText("");
        TextView title = (TextView) itemView.findViewById(R.id.text_title);
        title.setText(getString(R.string.lbl_order_track));
        itemView.findViewById(R.id.btn_track_order).setOnClickListener(this);

        TextView titleToolbar = (TextView) itemView.findViewById(R.id.text_title);
        titleToolbar.setText(getString(R.string.lbl_order_track));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_track_order:
                String orderNo = editOrderNo.getText().toString();
                // Whitespace-only input is rejected with an error on the field. Otherwise the
                // trimmed number is passed under "ORDER_NO", the key OrderDetailFragment reads to
                // fetch that order.
                if (orderNo.trim().length() < 1) {
                    editOrderNo.setError("Invalid Order ID.");
                } else {
                    Bundle bnd = new Bundle();
                    bnd.putString("ORDER_NO", orderNo.trim());
                    pushFragment(FRAGMENTS.ORDER_DETAIL, bnd);
                }
                break;
        }
    }
}
