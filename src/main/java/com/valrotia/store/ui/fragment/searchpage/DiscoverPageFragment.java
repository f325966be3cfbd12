/*
 * Shows the discover page for the selected state as a vertical RecyclerView of layout components,
 * first from the page cached in PreferenceUtils and then from a network fetch. A fetch starts on a
 * HomePageTagSelectEvent carrying 0 when no response is held yet, on a state change, on
 * refreshPage or on the retry button, and initServiceCall drops any reply whose state no longer
 * matches selectedState. success keeps the response. processDiscoverPageResponce merges it with
 * the cached page by component key, saves page, layout order and state id, and reorders by the
 * layout order. It hands the list to refreshList, which builds or updates the one adapter.
 * Instance retention keeps adapter and homePageResponse across a turned screen while views are
 * rebuilt.
 */
package com.valrotia.store.ui.fragment.searchpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.discover.BaseLayoutDetailModel;
import com.valrotia.store.network.volley.model.discover.ComponentLayoutDetailModel;
import com.valrotia.store.network.volley.model.discover.ComponentModel;
import com.valrotia.store.network.volley.model.discover.DiscoverPageResponse;
import com.valrotia.store.network.volley.model.discover.businesscategory.SubCategory;
import com.valrotia.store.ui.activity.HomeHelpActivity;
import com.valrotia.store.ui.adapters.home.DiscoverPageAdapter;
import com.valrotia.store.ui.callback.StateChangeListener;
import com.valrotia.store.ui.controller.SearchClickController;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.EventBus.HomePageTagSelectEvent;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.widget.BusinessRateDialog;
import com.valrotia.store.ui.widget.searchpage.AppExperienceLayout;
import com.valrotia.store.ui.widget.searchpage.BusinessWidgetClickListener;
import com.valrotia.store.ui.widget.searchpage.GrowBusinessLayout;
import com.valrotia.store.ui.widget.searchpage.businesscategory.BusinessCategoryAdapter;
import com.valrotia.store.util.Alert;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.LogUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiscoverPageFragment extends BaseValrotiaFragment implements
		View.OnClickListener, RequestCallback, StateChangeListener {
	/**
	 * Created once in refreshList and then reused; because the instance is retained it outlives
	 * the view, so refreshList reattaches it to a recreated RecyclerView.
	 */
	private DiscoverPageAdapter adapter;
	/**
	 * Last successful response, null until the first success; onEvent uses it to choose between
	 * fetching and only rebuilding the adapter.
	 */
	private DiscoverPageResponse homePageResponse;
	/**
	 * State whose page is shown, cached and requested; onStateChange keeps this field and the
	 * stored preference in step.
	 */
	private String selectedState = PreferenceUtils.getSelectedState();
	/**
	 * Routes clicks from the adapter's widgets: section and item clicks go to
	 * SearchClickController, while user and business taps push their detail fragments.
	 */
	private BusinessWidgetClickListener widgetClickListener = new BusinessWidgetClickListener<BaseLayoutDetailModel>() {

		@Override
		public void onViewAllClick(BaseLayoutDetailModel detailModel) {
			SearchClickController.handleDiscoverViewAllClick(getBaseActivity(),
					detailModel);
		}

		@Override
		public void onTitleClick(BaseLayoutDetailModel baseLayoutDetailModel) {
			SearchClickController.handleDiscoverTitleClick(getBaseActivity(),
					baseLayoutDetailModel);
		}

		@Override
		public void onUserClick(int id) {
			Bundle bundle = new Bundle();
			// The user id travels as a string under user_id while the business id below goes as an
			// int, so each receiving fragment must read its key with the matching type.
			bundle.putString("user_id", id + "");
			pushFragment(FRAGMENTS.USER_ACCOUNT, bundle);

		}

		@Override
		public void onBusinessClick(int id) {
			Bundle bundle = new Bundle();
			bundle.putInt("business_id", id);
			pushFragment(FRAGMENTS.BUSINESS_DETAIL, bundle);
		}

		@Override
		public void onItemClick(BaseLayoutDetailModel detailModel,
				int itemPosition) {
			SearchClickController.handleDiscoverItemClick(getBaseActivity(), detailModel,
					itemPosition);
		}

		@Override
		public void onLoginClick() {
			getBaseActivity().askUserToLogin();
		}
	};

	@Override
	public String getFragmentName() {
		return FRAGMENTS.DISCOVER.name();
	}

	@Override
	public boolean isScreenEvent() {
		return true;
	}

	@Override
	public void onDestroy() {
		// Undoes the registrations made in onCreateView so neither the bus nor the home activity
		// keeps calling into a destroyed fragment.
		EventBus.getDefault().unregister(this);
		if (getHomeActivity() != null)
			getHomeActivity().registerStateChangeListener(null);
		removeAllChildViews((ViewGroup) getView());
		super.onDestroy();
	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// onCreateView runs again for every rebuilt view of the retained instance, and EventBus
		// rejects registering the same subscriber twice, hence the check.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		// A turned screen brings a new activity, which has to learn of state changes too.
		getHomeActivity().registerStateChangeListener(this);
		View v = inflater.inflate(R.layout.discover_fragment, container, false);

		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		initComponent(view);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (getBaseActivity() != null) {
			menu.clear();
			getBaseActivity().getMenuInflater().inflate(R.menu.search_home, menu);
			customizeSearchBusinessMenu(menu);
		}
	}

	@Override
	protected int getMoreMenuDrawableId() {
		return R.drawable.ic_menu_home;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps fields such as adapter and homePageResponse across a configuration change, so only
		// the view hierarchy is recreated.
		setRetainInstance(true);

	}

	/**
	 * initServiceCall passes true only when no cached page exists for the state, so a cached page
	 * already on screen is refreshed without a blocking HUD.
	 */
	public void showProgressBar(boolean isProgressBarVisible) {
		if (isProgressBarVisible)
			showHud("");
	}

	public void hideProgressBar() {
		hideHud();
	}

	/**
	 * Does nothing without a view. With network and an activity it hides any no-network message
	 * and requests the page for selectedState with the stored layout id; otherwise it shows the
	 * no-network message, whose retry button comes back through onClick.
	 */
	private void initServiceCall() {
		if (getView() != null) {
			if (NetworkMonitor.isNetworkAvailable() && getActivity() != null) {
				FragmentMessageUtils.hideNotificationMessage(getView());
				showProgressBar(PreferenceUtils.getDiscoverPage(selectedState) == null);
				// Captured so each reply is compared with the state current when it arrives: if
				// the user switches from state A to B mid-request, A's reply is ignored and only
				// B's reaches success or error.
				final String requestedState = selectedState;
				RequestController.getSearchPageData(new RequestCallback() {
					@Override
					public void success(Object response) {
						if (TextUtils.equals(requestedState, selectedState))
							DiscoverPageFragment.this.success(response);
					}

					@Override
					public void error(NetworkError error) {
						if (TextUtils.equals(requestedState, selectedState))
							DiscoverPageFragment.this.error(error);
					}
				}, 0, selectedState,
						PreferenceUtils.getDiscoverPageLayoutId());
			} else {
				FragmentMessageUtils.showNoNetworkMessage(getView(), this);
			}
		}
	}

	/**
	 * Sets up the list and, when both a cached page for this state and a cached layout order
	 * exist, shows it at once, before any fetch.
	 */
	private void initComponent(View c) {
		RecyclerView recyclerView = (RecyclerView) c
				.findViewById(R.id.recyclerView);
		LinearLayoutManager linerLayoutManager = new LinearLayoutManager(
				getContext());
		recyclerView.setLayoutManager(linerLayoutManager);
		if (PreferenceUtils.getDiscoverPage(selectedState) != null
				&& PreferenceUtils.getDiscoverLayoutOrder() != null) {
			ArrayList<BaseLayoutDetailModel> componentModels = sort(
					PreferenceUtils.getDiscoverLayoutOrder(),
					PreferenceUtils.getDiscoverPage(selectedState)
							.getLayoutDetailList());
			refreshList(componentModels);
		}
	}

	@Subscribe
	public void onEvent(HomePageTagSelectEvent tagSelectEvent) {
		// Acts only on an Integer message equal to 0; any other value or type is ignored.
		if (tagSelectEvent.message instanceof Integer
				&& ((Integer) tagSelectEvent.message) == 0) {
			// No response yet means fetch; with a response but no adapter, for example because
			// refreshList returned early without a view, the list is rebuilt from the kept
			// response without a network call.
			if (homePageResponse == null) {
				if (getView() != null)
					initServiceCall();
			} else {
				if (adapter == null)
					processDiscoverPageResponce();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getHomeActivity().enableToggleMenu(true);
		getHomeActivity().showLogoIcon(R.drawable.ic_valrotia_logo);
	}

	public void refreshPage() {
		initServiceCall();
	}

	/**
	 * Returns with no change when there is no view or the list is null or empty, leaving shown
	 * content in place. Otherwise it appends one APP_EXPERIENCE row to the end of the given list,
	 * changing it, so the list must be a fresh one; both callers pass the new list from sort.
	 */
	private void refreshList(ArrayList<BaseLayoutDetailModel> models) {
		if (getView() != null) {
			LogUtils.LOGD("DISCOVER_PAGE", "Refreshing Call");
			if (models == null || models.size() == 0)
				return;

			BaseLayoutDetailModel appExp = new BaseLayoutDetailModel();
			appExp.componentType = "APP_EXPERIENCE";
			models.add(appExp);

			RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerView);
			if (adapter == null) {
				adapter = new DiscoverPageAdapter(models, widgetClickListener,
						businessCatClick, appExpListener, ratingListener);
				recyclerView.setAdapter(adapter);
			} else {
				adapter.setResults(models);
				// A retained adapter can exist while the recreated RecyclerView has none, so it is
				// attached rather than only notified.
				if (recyclerView.getAdapter() == null)
					recyclerView.setAdapter(adapter);
				else {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Network error
	 */
	@Override
	public void error(NetworkError error) {
		// Ignored once the fragment has no view or activity. A null error or code 0 shows the
		// no-network message with retry; any other code shows the error text in a snackbar.
		if (isAlive() && getView() != null && getActivity() != null) {
			hideProgressBar();
			if (error != null) {
				if (error.code == 0) {
					FragmentMessageUtils.showNoNetworkMessage(getView(), this);
				} else {
					showSnackBar(error.getLocalizedMessage());
				}
			} else {
				FragmentMessageUtils.showNoNetworkMessage(getView(), this);
			}
		}
	}

	/**
	 * Requires homePageResponse to be set. Stores the layout id only when it changed, and merges
	 * the new layout detail into the cached one for selectedState so sections missing from the
	 * reply keep their cached entries. It then saves page, order and state id and shows the list
	 * sorted by the new order.
	 */
	void processDiscoverPageResponce() {
		long lId = PreferenceUtils.getDiscoverPageLayoutId();
		if (lId != homePageResponse.getResponse().getLayoutId()) {
			PreferenceUtils.saveDiscoverPageLayoutId(homePageResponse.getResponse().getLayoutId());
		}
		ComponentLayoutDetailModel newComponentDetails = homePageResponse.getResponse().getLayoutDetail();
		ComponentLayoutDetailModel oldComponentDetails = PreferenceUtils.getDiscoverPage(selectedState);
		if (oldComponentDetails != null)
			newComponentDetails = mergeComponentLayout(oldComponentDetails, newComponentDetails);
		PreferenceUtils.saveDiscoverPage(selectedState, newComponentDetails);
		PreferenceUtils.saveDiscoverLayoutOrder(homePageResponse.getResponse().getLayoutOrder());
		PreferenceUtils.saveStateId(homePageResponse.getResponse().state_id);

		ArrayList<BaseLayoutDetailModel> list = sort(homePageResponse.getResponse().getLayoutOrder(),
				newComponentDetails.getLayoutDetailList());
		refreshList(list);
	}

	/**
	 * Response success
	 */
	@Override
	public void success(Object response) {
		// A response of any other type only hides the progress bar.
		if (isAlive() && getActivity() != null) {
			hideProgressBar();

			if (response instanceof DiscoverPageResponse) {
				homePageResponse = (DiscoverPageResponse) response;
				processDiscoverPageResponce();

				// Checked again inside the runnable, along with the activity and view, because any
				// of them may change during the 100 ms delay.
				if (HomeHelpActivity.shouldShow()) {
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (getActivity() == null || getView() == null) {
								return;
							}
							if (HomeHelpActivity.shouldShow()) {
								Intent i = new Intent(getActivity(),
										HomeHelpActivity.class);
								startActivity(i);
							}
						}
					}, 100);
				}
			}
		}
	}

	/**
	 * Builds a new model field by field, merging each section list separately through mergeOldNew;
	 * only the ten sections copied here are set on the result.
	 */
	private ComponentLayoutDetailModel mergeComponentLayout(
			ComponentLayoutDetailModel oldModel,
			ComponentLayoutDetailModel newModel) {
		ComponentLayoutDetailModel model = new ComponentLayoutDetailModel();
		model.FeaturedBusiness = mergeOldNew(oldModel.FeaturedBusiness,
				newModel.FeaturedBusiness);
		model.Announcement = mergeOldNew(oldModel.Announcement,
				newModel.Announcement);
		model.HelpfulReviews = mergeOldNew(oldModel.HelpfulReviews,
				newModel.HelpfulReviews);
		model.NewArrivals = mergeOldNew(oldModel.NewArrivals,
				newModel.NewArrivals);
		model.PopularBusiness = mergeOldNew(oldModel.PopularBusiness,
				newModel.PopularBusiness);
		model.PopularBusinessCategories = mergeOldNew(
				oldModel.PopularBusinessCategories,
				newModel.PopularBusinessCategories);
		model.PopularProduct = mergeOldNew(oldModel.PopularProduct,
				newModel.PopularProduct);
		model.ProductCategories = mergeOldNew(oldModel.ProductCategories,
				newModel.ProductCategories);
		model.RecentlyVisited = mergeOldNew(oldModel.RecentlyVisited,
				newModel.RecentlyVisited);
		model.TodayDeals = mergeOldNew(oldModel.TodayDeals, newModel.TodayDeals);

		return model;
	}

	/**
	 * Keys every entry by getComponentKey, old entries first, so a new entry replaces an old one
	 * with the same key and old keys absent from the new list survive. With old [A1, B1] and new
	 * [B2, C2] the result holds A1, B2 and C2. Order follows HashMap iteration, not either input,
	 * which is why callers reorder the result with sort.
	 */
	private <T extends BaseLayoutDetailModel> ArrayList<T> mergeOldNew(
			ArrayList<T> old, ArrayList<T> newArrayList) {
		int i = 0;
		HashMap<String, T> map = new HashMap<String, T>();
		for (i = 0; i < old.size(); i++) {
			map.put(old.get(i).getComponentKey(), old.get(i));
		}
		for (i = 0; i < newArrayList.size(); i++) {
			map.put(newArrayList.get(i).getComponentKey(), newArrayList.get(i));
		}
		ArrayList<T> finalDetailModel = new ArrayList<T>();
		finalDetailModel.addAll(map.values());
		return finalDetailModel;
	}

	/**
	 * Walks the component order and, for each component, takes the first detail model with an
	 * equal key. Models whose key is not in the order are dropped and components without a model
	 * are skipped, so order [X, Y, Z] with models [Z, X] gives [X, Z].
	 */
	private ArrayList<BaseLayoutDetailModel> sort(
			ArrayList<ComponentModel> components,
			ArrayList<BaseLayoutDetailModel> detailModels) {
		ArrayList<BaseLayoutDetailModel> detailModelsArrayList = new ArrayList<BaseLayoutDetailModel>();

		for (int i = 0; i < components.size(); i++) {
			ComponentModel component = components.get(i);

			for (int j = 0; j < detailModels.size(); j++) {
				BaseLayoutDetailModel detailModel = detailModels.get(j);

				if (component.getComponentKey().equals(detailModel.getComponentKey())) {
					detailModelsArrayList.add(detailModel);
					break;
				}
			}
		}
		return detailModelsArrayList;
	}

	/**
	 * Persists the new state so other readers of PreferenceUtils, such as the category click
	 * handler, see it, then fetches that state's page; a late reply for the old state is dropped
	 * by initServiceCall.
	 */
	@Override
	public void onStateChange(String state) {
		this.selectedState = state;
		PreferenceUtils.setSelectedState(selectedState);
		initServiceCall();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_retry_network:
			initServiceCall();
			break;
		}
	}

	/**
	 * Business category click listener
	 */
	private BusinessCategoryAdapter.BusinessCategoryClickListener businessCatClick = new BusinessCategoryAdapter.BusinessCategoryClickListener() {
		@Override
		public void onCategoryClick(SubCategory subCategory) {
			Bundle bnd = new Bundle();
			bnd.putString("SEARCH_QUERY", subCategory.CategoryName);
			bnd.putString("search_location", PreferenceUtils.getSelectedState());
			pushFragment(FRAGMENTS.COMBINE_SEARCH_FRAGMENT, bnd);
		}
	};

	/**
	 * App experience listener
	 */
	private AppExperienceLayout.AppExperienceListener appExpListener = new AppExperienceLayout.AppExperienceListener() {
		// Held so the Cancel action can dismiss the alert it belongs to; each Yes click replaces
		// it with the new alert.
		AlertDialog dialog;

		@Override
		public void onNoClick() {
			getBaseActivity().pushFragment(FRAGMENTS.BETA_FEEDBACK);
		}

		@Override
		public void onYesClick() {
			dialog = Alert.alert(getBaseActivity(), "Rate us now", "Would you like to rate us on google play?",
					"Cancel", new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
						}
					}, "Yes", new Runnable() {
						@Override
						public void run() {
							getHomeActivity().openGooglePlay();
						}
					}, true, true);
		}
	};

	/**
	 * Grow business click listener
	 */
	private GrowBusinessLayout.GrowBusinessListener growBusinessListener = new GrowBusinessLayout.GrowBusinessListener() {
		@Override
		public void onGrowClick() {
		}
	};

	/**
	 * Business rating listener
	 */
	private BusinessRateDialog.RatingListener ratingListener = new BusinessRateDialog.RatingListener() {
		@Override
		public void onRatingSuccess(boolean rated) {
			// An unrated result removes the recently visited section before the whole list is
			// redrawn.
			if (!rated)
				adapter.removeRecentVisitPage();
			adapter.notifyDataSetChanged();
		}
	};

}
