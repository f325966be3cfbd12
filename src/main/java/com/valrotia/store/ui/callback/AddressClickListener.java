/*
 * Declares three callbacks for editing, removing or selecting an address, each given the
 * AddressData it acts on.
 */
package com.valrotia.store.ui.callback;

import com.valrotia.store.network.volley.model.addresses.AddressData;

public interface AddressClickListener {

    void onEdit(AddressData address);

    void onRemove(AddressData address);

    void onSelect(AddressData address);

}
