/*
 * Inflates a contact card for a business and fills its address, phone and website rows from a
 * BizDetail. Each row is shown only when its field has text. Rows are never hidden here, so a
 * row's starting visibility comes from the inflated layout.
 */
package com.valrotia.store.ui.widget.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.business.BizDetail;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.StringUtils;

public class BusinessContactLayout extends LinearLayout {

    private TextView text_business_address, text_business_contact_no, text_business_url;
    BusinessWidgetClickListener businessWidgetListener;

    public BusinessContactLayout(Context context, BusinessWidgetClickListener businessWidgetListener) {
        super(context);
        this.businessWidgetListener = businessWidgetListener;
        initComponent();
    }

    private void initComponent() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below search them.
        inflater.inflate(R.layout.business_conatact_widget, this, true);
        text_business_address = (TextView) findViewById(R.id.text_business_address);
        text_business_contact_no = (TextView) findViewById(R.id.text_business_contact_no);
        text_business_url = (TextView) findViewById(R.id.text_business_url);
        ((TextView) findViewById(R.id.text_heading)).setText(getContext().getString(R.string.contact_information));
        autoLinkToPhone();
    }

    private void autoLinkToPhone() {
    }

    /**
     * bizDetail must be non-null, and isNullOrEmpty treats a null field and an empty one alike.
     */
    public void setContactDetail(BizDetail bizDetail) {

        if (!StringUtils.isNullOrEmpty(bizDetail.fullAddress)) {
            text_business_address.setText(bizDetail.fullAddress);
            findViewById(R.id.layoute_business_address).setVisibility(View.VISIBLE);
        }

        // The contact row appears if either number is present.
        if (!StringUtils.isNullOrEmpty(bizDetail.phone) || !StringUtils.isNullOrEmpty(bizDetail.alternatephone)) {
            boolean hasPhone = !StringUtils.isNullOrEmpty(bizDetail.phone);
            // The comma goes in only when both numbers exist: phone "111" and alternate "222" give
            // "111, 222", only alternate "222" gives "222", and only phone "111" gives "111".
            text_business_contact_no.setText((hasPhone ? bizDetail.phone : "")
                    + (!StringUtils.isNullOrEmpty(bizDetail.alternatephone) ?
                    (hasPhone ? ", " : "") + bizDetail.alternatephone : ""));
            findViewById(R.id.lauout_business_contact_no).setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isNullOrEmpty(bizDetail.website)) {
            text_business_url.setText(bizDetail.website);
            findViewById(R.id.layout_business_url).setVisibility(View.VISIBLE);
        }
    }


}
