/*
 * Shows a business's products as a titled horizontal pager with an optional store link.
 * setProducts stores the list, decides whether the link shows, installs a new
 * BusinessProductPagerAdapter and sets the title. The stored list is what title and link clicks
 * pass to the widget listener. Item clicks inside the pager reach the same listener through the
 * adapter.
 */
package com.valrotia.store.ui.widget.business.product;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.business.BizProduct;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.util.StringUtils;

import java.util.List;

public class BusinessProductList extends LinearLayout implements View.OnClickListener{
private TextView text_title;
    private TextView text_view_all;
    private ViewPager viewPager;
    private List<BizProduct> products;
    private final BusinessWidgetClickListener widgetClickListener;
    /**
     * Same context as the one passed to super; used to build the adapter.
     */
    private Context context;

    public BusinessProductList(Context context, BusinessWidgetClickListener widgetClickListener) {
        super(context);
        this.context = context;
        this.widgetClickListener = widgetClickListener;
        initComponent();
    }

    private void initComponent() {
        setOrientation(VERTICAL);

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_title_viewpager, this, true);

        text_title = (TextView)findViewById(R.id.text_title);
        text_title.setOnClickListener(this);
        text_view_all = (TextView)findViewById(R.id.text_view_all);
        text_view_all.setOnClickListener(this);
        // The label is fixed here, and whether it shows is decided later in setProducts.
        text_view_all.setText("VISIT STORE");
        viewPager = (ViewPager)findViewById(R.id.viewPager);
    }

    public void setTitle(String title){
        text_title.setText(title);
    }

    @Override
    public void onClick(View view) {
        // With a null listener every click here is ignored, as item clicks are in the adapter.
        if(widgetClickListener!=null) {
            switch (view.getId()) {
                case R.id.text_title:
                    // products stays null until setProducts has received a non-empty list.
                    widgetClickListener.onTitleClick(products);
                    break;
                case R.id.text_view_all:
                    widgetClickListener.onViewAllClick(products);
                    break;
            }
        }
    }

    public void setProducts(List<BizProduct> products, int isStore){
        // A null or empty list hides the widget without touching any earlier stored list.
        if (StringUtils.isNullOrEmpty(products)){
            setVisibility(GONE);
        } else {
            this.products = products;

            // The store link is shown only for businesses that have a store
            if(isStore == 1)
                text_view_all.setVisibility(VISIBLE);
            else
                text_view_all.setVisibility(GONE);

            // A new adapter replaces any earlier one and gets the same listener for item clicks.
            viewPager.setAdapter(new BusinessProductPagerAdapter(context, products, widgetClickListener));
            setTitle("Products");
        }
    }
}
