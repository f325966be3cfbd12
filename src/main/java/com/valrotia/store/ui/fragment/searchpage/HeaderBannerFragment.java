/*
 * Builds an auto-scrolling banner pager from the ComponentDetailModel passed in the fragment
 * arguments, with one image per sub-component, sized by the home-banner image configuration. While
 * building, it records an analytics impression for each SKU-type entry. A tap on a page hands the
 * sub-component list and the tapped position to SearchClickController.
 */
package com.valrotia.store.ui.fragment.searchpage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valrotia.store.ValrotiaApplication;
import com.valrotia.store.network.volley.model.config.ConfigValue;
import com.valrotia.store.ui.controller.SearchClickController;
import com.valrotia.store.ui.fragment.BaseFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.model.component.ComponentDetailModel;
import com.valrotia.store.ui.model.component.SubComponentDataModel;
import com.valrotia.store.ui.model.config.ImageConfigModel;
import com.valrotia.store.ui.widget.AutoScrollViewPager;
import com.valrotia.store.util.AnalyticsHelper;
import com.valrotia.store.util.ImageLoaderUtils;
import com.valrotia.store.util.PreferenceUtils;

import java.util.ArrayList;

public class HeaderBannerFragment extends BaseFragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Expects the arguments to hold the model under extra_component_model; the pager built
		// from it is the fragment's whole view.
		ComponentDetailModel componentDetailModel = (ComponentDetailModel) getArguments().get("extra_component_model");
		return getPagerView(componentDetailModel);
	}

	@Override
	public String getFragmentName() {
		return FRAGMENTS.HEADER_BANNER.name();
	}

	@Override
	public boolean isScreenEvent() {
		return false;
	}

	View getPagerView(final ComponentDetailModel componentDetailModel) {
		ImageConfigModel imageConfigModel = PreferenceUtils.getImageConfiguration();
		ConfigValue configValue = ImageLoaderUtils.getConfigValue(imageConfigModel.homeBanner, null);
		int width = configValue.getWidth(), height = configValue.getHeight();
		ArrayList<String> images = new ArrayList<>();
		// Images are added in sub-component order, so a pager position is also an index into
		// getSubComponentData, which the click handler relies on.
		for (SubComponentDataModel subComp : componentDetailModel.getSubComponentData()) {
			images.add(subComp.getValue().getPrimaryImage());
			// The type match ignores case; each SKU entry logs one impression under the home page
			// names, whatever its position in the pager.
			if (subComp.getAction().getType().equalsIgnoreCase("SKU")) {
				AnalyticsHelper.measureImpression(subComp.getProduct(), "Home Page", FRAGMENTS.HOME.name(),
						1);
			}
		}
		AutoScrollViewPager autoScrollViewPager = new AutoScrollViewPager(ValrotiaApplication.mAppContext, null, 0, images, 1);
		autoScrollViewPager.setDetailModel(componentDetailModel);
		// The configured width and height are used directly as the layout size, which
		// LinearLayout.LayoutParams takes in pixels.
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, height);
		autoScrollViewPager.setLayoutParams(parms);
		autoScrollViewPager.setOnItemClickListener(new AutoScrollViewPager.OnItemClickListener() {
			@Override
			public void onItemClick(AutoScrollViewPager viewPager, int position) {
				SearchClickController.handleItemClick(getBaseActivity(),
						viewPager.getDetailModel().getSubComponentData(), position);
			}
		});
		return autoScrollViewPager;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
