/*
 * Shows a titled horizontal pager of a business's branches, with a click listener that is handed
 * on to each page. The constructor inflates the title-and-pager layout into this view and sets a
 * default title from resources. setBusinessBranches then does one of two things: it hides the
 * whole widget when there are no branches, or it installs a new BusinessBranchesPagerAdapter that
 * pairs the branch list with the company logo.
 */
package com.valrotia.store.ui.widget.business.branches;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.business.BusinessDetailResponseData;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.StringUtils;

public class BusinessBranchesList extends LinearLayout{
    private TextView text_title;
    private ViewPager viewPager;
    /**
     * Not used by this view itself; it is passed unchanged to each adapter built in
     * setBusinessBranches.
     */
    private final BusinessWidgetClickListener businessWidgetListener;

    public BusinessBranchesList(Context context, BusinessWidgetClickListener businessWidgetListener) {
        super(context);
        this.businessWidgetListener = businessWidgetListener;
        initComponent();
    }

    private void initComponent() {
        setOrientation(VERTICAL);

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root and attachToRoot true makes the layout's children
        // descendants of this view, so the findViewById calls below must come after this line.
        inflater.inflate(R.layout.layout_title_viewpager, this, true);

        text_title     = (TextView)findViewById(R.id.text_title);
        viewPager      = (ViewPager)findViewById(R.id.viewPager);

        setTitle(getContext().getString(R.string.title_branches));
    }

    public void setTitle(String title){
        text_title.setText(title);
    }

    public void setBusinessBranches(BusinessDetailResponseData businessDetail){
        // A null or empty branch list hides the widget; businessDetail itself must be non-null,
        // and bizDetails is read only when there are branches.
        if (StringUtils.isNullOrEmpty(businessDetail.branchList)){
            setVisibility(GONE);
        } else {
            // A new adapter replaces any earlier one on each call.
            viewPager.setAdapter(new BusinessBranchesPagerAdapter(getContext(), businessDetail.branchList,businessDetail.bizDetails.companyLogo,businessWidgetListener));
        }
    }
}
