/*
 * Shows the cart totals and the coupon entry, and keeps the coupon control in one of two modes
 * that are told apart only by the apply button's label, "Apply" or "Remove". populate rebuilds
 * that mode from the summary's coupon error code and the coupon saved in preferences. The click
 * handlers send apply, remove and choose requests to the CartItemClickListener. Applying a coupon
 * changes nothing here; the new mode appears only when populate runs again with the updated
 * summary.
 */
package com.valrotia.store.ui.viewholder.cart;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.util.Linkify;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.checkout.Cartitemsummary;
import com.valrotia.store.ui.callback.CartItemClickListener;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.StringUtils;

/**
 * CartSummeryViewHolder class is use to hold data of cart's summary, such as sub total, discount, grand total etc.
 */
public class CartSummeryViewHolder extends CartBaseViewHolder {

    private final TextView textSubTotal;
    private final TextView textDeliveryCharge;
    private final TextView textDiscount;
    private final TextView textGrandTotal;
    private final TextView textItemCount;
    private final EditText editCoupon;
    private final TextView textCouponStatus;
    private final TextView cartMessage;
    private final TextView textCouponApply;
    private final TextView textCouponSelect;

    private final CartItemClickListener listener;

    public CartSummeryViewHolder(View itemView, CartItemClickListener listener) {
        super(itemView);

        this.listener = listener;
        textSubTotal = (TextView) itemView.findViewById(R.id.text_sub_total);
        textDeliveryCharge = (TextView) itemView.findViewById(R.id.text_delivery_charge);
        textDiscount = (TextView) itemView.findViewById(R.id.text_discount);
        editCoupon = (EditText) itemView.findViewById(R.id.edit_coupon);
        textCouponStatus = (TextView) itemView.findViewById(R.id.text_coupon_status);
        textItemCount = (TextView) itemView.findViewById(R.id.text_total_item);
        textGrandTotal = (TextView) itemView.findViewById(R.id.text_grand_total);
        cartMessage = (TextView) itemView.findViewById(R.id.text_cart_message);

        textCouponApply = (TextView) itemView.findViewById(R.id.text_coupon_apply);
        textCouponApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank code shows an error on the field and focuses it. A non-blank code hides
                // the old status and is handled according to the label's current mode.
                String trim = editCoupon.getText().toString().trim();
                if (!StringUtils.isNullOrEmpty(trim)) {
                    textCouponStatus.setVisibility(View.GONE);
                    if (textCouponApply.getText().toString().equalsIgnoreCase("Apply")) {
                        CartSummeryViewHolder.this.listener.applyCoupon(trim);
                    } else if (textCouponApply.getText().toString().equalsIgnoreCase("remove")) {
                        // Removal resets the field at once rather than waiting for populate: input
                        // is re-enabled and the label returns to Apply.
                        CartSummeryViewHolder.this.listener.removeCoupon();

                        //reset coupon view
                        editCoupon.setEnabled(true);
                        editCoupon.setText("");
                        textCouponApply.setText("Apply");
                    }
                } else {
                    editCoupon.setError(v.getContext().getString(R.string.strTxtEmptyCoupon));
                    editCoupon.requestFocus();
                }
            }
        });

        textCouponSelect = (TextView) itemView.findViewById(R.id.text_coupon_select);
        textCouponSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartSummeryViewHolder.this.listener.chooseCoupon();
            }
        });
    }

    public void populate(Cartitemsummary cartitemsummary, int totalItemCount, String message) {
        textItemCount.setText("(" + totalItemCount + " items)");
        // The message is hidden first so that a reused holder does not keep an earlier one. A
        // non-empty message is shown with its web, email, phone and map text made into clickable
        // links.
        cartMessage.setVisibility(View.GONE);
        if (!StringUtils.isNullOrEmpty(message)) {
            cartMessage.setText(message);
            Linkify.addLinks(cartMessage, Linkify.ALL);
            cartMessage.setLinkTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent1));
            cartMessage.setVisibility(View.VISIBLE);
        }
        textSubTotal.setText("₦" + cartitemsummary.getFormatSubtotal());
        // The delivery value is shown as given, without the currency sign the other totals get.
        textDeliveryCharge.setText("" + cartitemsummary.getFormatDelivery());
        textDiscount.setText("₦" + cartitemsummary.getFormatDiscount());
        textGrandTotal.setText("₦" + cartitemsummary.getFormatGrandTotal());

        // These lines reset the coupon control to its editable Apply mode on every call, so the
        // branches below only have to switch to the error state or the Remove state.
        textCouponStatus.setVisibility(View.GONE);
        String cartCoupon = PreferenceUtils.getCartCoupon();
        editCoupon.setText(cartCoupon);
        editCoupon.setEnabled(true);
        textCouponApply.setText("Apply");

        // Error codes 1 through 9 count as a failed coupon; 0, negatives and 10 or more do not.
        // The flag is saved to preferences and then read back for the check below.
        boolean cartCouponError = cartitemsummary.getCouponerr() > 0 && cartitemsummary.getCouponerr() < 10;
        PreferenceUtils.setCartCouponError(cartCouponError);

        if (PreferenceUtils.isCartCouponError()) {
            textCouponStatus.setVisibility(View.VISIBLE);
            textCouponStatus.setText(itemView.getContext().getString(R.string.strTxtCouponApplyFail));
            // Clearing the saved coupon leaves the rejected code visible in the field for editing,
            // but the next populate starts with an empty field.
            PreferenceUtils.setCartCoupon("");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                textCouponStatus.setTextColor(itemView.getContext().getColor(R.color.colorAccent1));
            } else {
                textCouponStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent1));
            }

            editCoupon.requestFocus();
        } else if (editCoupon.getText().toString().length() > 0) {
            // A non-empty field with no error is treated as an applied coupon: input is locked and
            // the button switches to Remove, the label the apply handler then reads.
            textCouponStatus.setVisibility(View.VISIBLE);
            textCouponStatus.setText(itemView.getContext().getString(R.string.strTxtCouponApplySuccess));
            textCouponStatus.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary));


            editCoupon.setEnabled(false);
            textCouponApply.setText("Remove");
        }
    }
}
