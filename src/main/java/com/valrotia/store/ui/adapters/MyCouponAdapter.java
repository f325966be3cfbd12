/*
 * Shows coupons in a RecyclerView with an optional header row first and an optional progress row
 * last, both toggled by flags. getItemViewType puts the header at 0 and the progress row at the
 * final position; every other position gets -1, which onCreateViewHolder turns into a coupon row.
 * onBindViewHolder shifts the position back by one when the header is shown. Callers append or
 * clear coupons and set the flags, then notify the adapter themselves, since none of these methods
 * does.
 */
package com.valrotia.store.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.coupon.Coupon;
import com.valrotia.store.ui.viewholder.ProgressViewHolder;
import com.valrotia.store.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int VIEW_TYPE_PROGRESS = 1;
	private static final int VIEW_CART_HEADER = 2;

	private ArrayList<Coupon> coupons = new ArrayList<>();
	private boolean headerShown = false;
	CouponClickListener couponClickListener;
	private boolean progressShown;

	public MyCouponAdapter(CouponClickListener couponClickListener) {
		this.couponClickListener = couponClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any type other than 1 or 2, including the -1 from getItemViewType, yields a coupon row.
		return viewType == VIEW_TYPE_PROGRESS ? new ProgressViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_item_progress, parent, false)) :
				viewType == VIEW_CART_HEADER ? new HeaderViewHolder(LayoutInflater.from(parent.getContext())
						.inflate(R.layout.adapter_item_coupon_header, parent, false)) :
						viewType == 3 ? new CouponViewHolder(LayoutInflater.from(parent.getContext())
								.inflate(R.layout.adapter_item_coupon, parent, false)) :
								new CouponViewHolder(LayoutInflater.from(parent.getContext())
										.inflate(R.layout.adapter_item_coupon, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		// Header and progress rows have nothing to bind.
		if (viewHolder instanceof ProgressViewHolder || viewHolder instanceof HeaderViewHolder) {
		} else if (viewHolder instanceof CouponViewHolder) {
			// With the header shown, position 1 reads coupon 0.
			if (headerShown) position = position - 1;
			Coupon coupon = coupons.get(position);
			CouponViewHolder couponViewHolder = (CouponViewHolder) viewHolder;
			// Price and description share the same currency symbol prefix and code price.
			couponViewHolder.textCouponPrice.setText("\u20A6" + coupon.getCodeprice() + " Off");
			couponViewHolder.textCouponDesc.setText("Get \u20A6" + coupon.getCodeprice()
					+ " Off on your purchase.");
			// The expiry date arrives as yyyy-MM-dd and is reformatted to the default display
			// format.
			couponViewHolder.textCouponExpire.setText("Expire on : " + DateUtils.getFormattedDate(coupon.getValidto(),
					"yyyy-MM-dd", DateUtils.DEFAULT_DATE_FORMAT));

			couponViewHolder.textCouponMin.setText("* minimum purchase of " + "\u20A6" + coupon.getFormatminpurchaseprice());

			// Both states are set because holders are recycled and may keep an earlier coupon's
			// visibility.
			if (coupon.getIsreferral() == 1) {
				couponViewHolder.textReferral.setVisibility(View.VISIBLE);
			} else {
				couponViewHolder.textReferral.setVisibility(View.GONE);
			}

			couponViewHolder.textCouponCode.setText(coupon.getCode());
			// Listeners are replaced on every bind and capture this coupon, so a recycled row
			// reports the coupon it now shows; the listener is null-checked at tap time.
			couponViewHolder.textCouponCode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (couponClickListener != null)
						couponClickListener.onCouponCodeSelect(coupon);
				}
			});
			couponViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (couponClickListener != null)
						couponClickListener.onCouponViewSelect(coupon);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// A header, 3 coupons and progress give 5 rows: the header at 0, coupons at 1 to 3 and
		// progress at 4.
		return coupons.size() + (progressShown ? 1 : 0) + ((headerShown) ? 1 : 0);
	}

	@Override
	public int getItemViewType(int i) {
		// The header test runs first, so with no coupons and both rows shown, row 0 is the header
		// and row 1 is the progress row.
		return ((headerShown && i == 0) ? VIEW_CART_HEADER :
				(progressShown && i >= getItemCount() - 1) ? VIEW_TYPE_PROGRESS : -1);
	}

	/**
	 * Appends to the current list; clearProducts must run first to replace it.
	 */
	public void addProducts(List<Coupon> coupons) {
		if (this.coupons == null) this.coupons = new ArrayList<>();
		this.coupons.addAll(coupons);
	}

	/**
	 * Counts coupons only, without the header or progress rows.
	 */
	public int getCouponCount() {
		return coupons == null ? 0 : coupons.size();
	}

	public void clearProducts() {
		coupons.clear();
	}

	public void enableProgressBar(boolean loading) {
		progressShown = loading;
	}

	public void showHeader(boolean showHeader) {
		headerShown = showHeader;
	}

	static class CouponViewHolder extends RecyclerView.ViewHolder {
		public TextView textCouponPrice, textCouponMin, textCouponDesc, textReferral, textCouponExpire,
				textCouponCode;

		public CouponViewHolder(View itemView) {
			super(itemView);
			textCouponPrice = (TextView) itemView.findViewById(R.id.text_price);
			textCouponDesc = (TextView) itemView.findViewById(2131689767);
			textCouponExpire = (TextView) itemView.findViewById(R.id.text_expire);
			textCouponMin = (TextView) itemView.findViewById(R.id.text_min);
			textReferral = (TextView) itemView.findViewById(R.id.text_referral);
			textCouponCode = (TextView) itemView.findViewById(R.id.text_coupon_code);
		}
	}

	static class HeaderViewHolder extends RecyclerView.ViewHolder {
		public HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Receives taps on a coupon's code text and taps on the rest of its row.
	 */
	public interface CouponClickListener {
		void onCouponCodeSelect(Coupon coupon);

		void onCouponViewSelect(Coupon coupon);
	}
}
