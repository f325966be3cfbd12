/*
 * Shows a list of addresses in a RecyclerView, one inflated row per address, with each holder
 * wired to the shared click listener. Binding passes the selection mode and whether the row's id
 * equals the preselected id, so every address with that id shows as selected.
 */
package com.valrotia.store.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.addresses.AddressData;
import com.valrotia.store.ui.callback.AddressClickListener;
import com.valrotia.store.ui.viewholder.AddressViewHolder;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressViewHolder> {
	private final List<AddressData> addresses;
	private final AddressClickListener listener;
	private final boolean selectAddress;
	private final int selectedAddressId;

	public AddressAdapter(List<AddressData> addresses,
						  AddressClickListener addressClickListener,
						  boolean selectAddress,
						  int selectedAddressId) {

		super();
		// The list is held by reference, so later changes to the caller's list appear once the
		// adapter is notified.
		this.addresses = addresses;
		listener = addressClickListener;
		this.selectAddress = selectAddress;
		this.selectedAddressId = selectedAddressId;
	}

	@Override
	public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_address_item, parent, false);
		return new AddressViewHolder(view, listener);
	}

	@Override
	public void onBindViewHolder(AddressViewHolder holder, int position) {
		// Selection is a plain id comparison: with selectedAddressId 7, only rows whose id is 7
		// are marked.
		holder.populate(addresses.get(position), selectAddress,
				selectedAddressId == addresses.get(position).getId());
	}

	@Override
	public int getItemCount() {
		return addresses.size();
	}
}
