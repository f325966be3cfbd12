/*
 * Shows a titled, horizontally paged section of business services. The view inflates its layout
 * into itself, and setServices either hides the whole section or hands the list to a new
 * BusinessServicePagerAdapter on the embedded ViewPager. Clicks on the title are forwarded to the
 * optional BusinessWidgetClickListener, together with the list last given to setServices.
 */
package com.valrotia.store.ui.widget.business.service;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.business.BizService;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.StringUtils;

import java.util.List;

public class BusinessServiceList extends LinearLayout implements View.OnClickListener {

    /**
     * May be null: onClick checks it, and it is passed on unchanged to the pager adapter, which
     * checks it again.
     */
    private final BusinessWidgetClickListener widgetClickListener;
    private TextView text_title;
    private ViewPager viewPager;
    private Context context;
    /**
     * Assigned only when setServices receives a non-empty list, so a title click before that
     * reports null to the listener.
     */
    private List<BizService> serviceBind;

    public BusinessServiceList(Context context, BusinessWidgetClickListener widgetClickListener) {
        super(context);
        this.context = context;
        this.widgetClickListener = widgetClickListener;
        initComponent();
    }

    /**
     * Inflating with attachToRoot true makes the layout's children children of this view, so
     * findViewById on this finds them. The constructor runs this before returning, which setTitle
     * and setServices need, since both use these views.
     */
    private void initComponent() {
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.business_service_section, this, true);
        text_title = (TextView) findViewById(R.id.text_title);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        text_title.setOnClickListener(this);
    }

    public void setTitle(String s) {
        text_title.setText(s);
    }

    @Override
    public void onClick(View v) {
        if (widgetClickListener != null) {
            // Routes the click by the clicked view's id. Ids not listed fall to the default branch
            // and do nothing.
            switch (v.getId()) {
                case R.id.text_title:
                    widgetClickListener.onTitleClick(serviceBind);
                    break;
                case R.id.button_view_all:
                    widgetClickListener.onViewAllClick(serviceBind);
                    break;
                default:
                    break;
            }
        }
    }

    public void setServices(List<BizService> serviceBindParam) {
        // A null or empty list hides the section. serviceBind and any adapter set earlier are left
        // as they were.
        if (StringUtils.isNullOrEmpty(serviceBindParam)) {
            setVisibility(GONE);
        } else {
            this.serviceBind = serviceBindParam;
            // Each non-empty call builds a new adapter and replaces the pager's adapter, so pages
            // always show the latest list.
            BusinessServicePagerAdapter adapter = new BusinessServicePagerAdapter(context,
                    serviceBind, widgetClickListener);
            viewPager.setAdapter(adapter);
            setTitle("Services");
        }
    }
}
