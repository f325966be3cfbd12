/*
 * Binds one saved address into a list row and reports edit, remove and select taps for it. The
 * adapter builds the holder with a listener and then calls populate for each position. That call
 * stores the AddressData, which every click handler reads back. As a result, a tap always acts on
 * the address bound most recently, not on one passed at click time. The selection image shows only
 * when the caller asks for a checkbox.
 */
package com.valrotia.store.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.addresses.AddressData;
import com.valrotia.store.ui.callback.AddressClickListener;

public class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView textName,
            textMobile,
            textAddress,
            textlandmark,
            textState;
    private final ImageView imageAddressSelect;
    private final AddressClickListener listener;

    /**
     * Set by populate and read by onClick; it stays null until the first populate call.
     */
    private AddressData addres;

    public AddressViewHolder(View itemView, final AddressClickListener listener) {
        super(itemView);

        this.listener = listener;
        textName = (TextView) itemView.findViewById(R.id.text_name);
        textMobile = (TextView) itemView.findViewById(R.id.text_moblie);
        textAddress = (TextView) itemView.findViewById(R.id.text_address);
        textlandmark = (TextView) itemView.findViewById(R.id.text_lendmark);
        textState = (TextView) itemView.findViewById(R.id.text_state);

        imageAddressSelect = (ImageView) itemView.findViewById(R.id.image_select_address);


        // All three tap targets share this holder as their listener, and onClick tells them apart
        // by view id.
        itemView.findViewById(R.id.text_address_edit).setOnClickListener(this);
        itemView.findViewById(R.id.text_remove).setOnClickListener(this);
        itemView.findViewById(R.id.select_address).setOnClickListener(this);

    }

    public void populate(AddressData address, boolean showCheckBox, boolean selectedAddress) {
        this.addres = address;
        // The first and last names are joined with a single space, and the area and LGA with a
        // comma and space.
        textName.setText(address.getFirstName() + " " + address.getLastName());
        textMobile.setText(address.getPhone());
        textAddress.setText(address.getAddress());
        textlandmark.setText(address.getArea() + ", " + address.getLga());
        textState.setText(addres.getState());
        // The selected state is applied even when the image stays hidden, so showing it later
        // needs no rebind.
        imageAddressSelect.setSelected(selectedAddress);
        // Visibility is reset to GONE on every bind so a recycled row that once showed the
        // checkbox does not keep it when showCheckBox is false.
        imageAddressSelect.setVisibility(View.GONE);
        if (showCheckBox) {
            imageAddressSelect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case calls the listener only when one was supplied; with a null listener, taps are
        // ignored.
        switch (v.getId()) {
            case R.id.text_address_edit:
                if (listener != null) {
                    listener.onEdit(addres);
                }
                break;

            case R.id.text_remove:
                if (listener != null) {
                    listener.onRemove(addres);
                }
                break;

            case R.id.select_address:
                if (listener != null) {
                    listener.onSelect(addres);
                }
                break;

        }
    }

}
