/*
 * Hosts the home header ViewPager and switches it between a search-pager adapter and a banner
 * adapter. The showingBanner and adapterSetup flags record the current mode, so a new adapter is
 * built only when the mode actually changes. initComponent must run before either show method,
 * because it looks up the pager and sets its height from the configured home-banner image size.
 */
package com.valrotia.store.ui.fragment.searchpage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.ui.adapters.searchpage.HeaderFragmentPagerAdapter;
import com.valrotia.store.ui.fragment.BaseFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

public class HomePageHeaderPagerFragment extends BaseFragment {

    private ViewPager viewPager;
    private boolean adapterSetup;
    private boolean showingBanner;
    public HomePageHeaderPagerFragment() {
    }


    @Override
    public String getFragmentName() {
        return FRAGMENTS.HOME_HEADER.name();
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_header_pager, null, false);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initComponent(view);
    }

    private void initComponent(View rootView)
    {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(0);
        ImageConfigModel uiImageConfigModel = PreferenceUtils.getImageConfiguration();
        ConfigValue configValue = ImageLoaderUtils.getConfigValue(uiImageConfigModel.homeBanner, null);

        // The pager height is fixed to the configured banner height, so the search pages share the
        // banner's height.
        viewPager.getLayoutParams().height = configValue.getHeight();
    }

    public void showSearchPager(){

         // A search adapter is built on the first call or after a banner was shown. Repeated calls
         // while already in search mode keep the existing adapter and its pages.
         if(showingBanner || !adapterSetup) {
             showingBanner = false;
             HeaderFragmentPagerAdapter adapter = new HeaderFragmentPagerAdapter(getChildFragmentManager());
             adapter.showSearchPager();
             viewPager.setAdapter(adapter);
             adapterSetup = true;
         }
    }


    public void showBanner(ComponentDetailModel detailModel){
        // While a banner is already showing, later calls are ignored, even when their detailModel
        // differs. The banner is replaced only after showSearchPager has switched the mode back.
        if(!showingBanner){
        showingBanner = true;
        HeaderFragmentPagerAdapter adapter = new HeaderFragmentPagerAdapter(getChildFragmentManager());
        adapter.showBanner(detailModel);
        viewPager.setAdapter(adapter);
        adapterSetup = true;
        }
    }

    public void setUIVisibility(boolean visibility){
        if(visibility){
            viewPager.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.GONE);
        }
    }

}
