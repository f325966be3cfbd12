/*
 * Shows a paged list of curated lists for one user and lets the viewer open, edit or delete each
 * list. Each page is requested through RequestController, and the results come back to success or
 * error. A downward scroll that reaches the last row asks for the next page, and pageFailed makes
 * a failed page be asked for again instead of skipping it. A delete first asks for confirmation
 * and remembers the tapped row in lastDeletedPosition until the server answers. The fragment
 * registers on EventBus in onCreate and unregisters in onDestroy, so between those calls
 * ImageUploadedEvent posts update row images in place.
 */
package com.valrotia.store.ui.fragment.curated;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.event.ImageUploadedEvent;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.curatedlist.CuratedListModel;
import com.valrotia.store.network.volley.model.curatedlist.CuratedListResponse;
import com.valrotia.store.network.volley.model.curatedlist.DeleteCuratedListResponse;
import com.valrotia.store.ui.activity.CuratedListHelpActivity;
import com.valrotia.store.ui.activity.LoginActivity;
import com.valrotia.store.ui.adapters.curated.CuratedListAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.Alert;
import com.valrotia.store.util.Constants;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.NetworkMonitor;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.RequestJsonUtil;
import com.valrotia.store.util.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CuratedListFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {
	/**
	 * Read from the "my_curated_list" argument and passed straight to the list request; when true
	 * the list is fetched even if nobody is logged in.
	 */
	private boolean notMine;
	private CuratedListAdapter adapter;
	private int pastVisibleItems, visibleItemCount, totalItemCount;
	private boolean noMoreData;
	/**
	 * Page numbers start at 1; reset() and a successful login bring this back to 1.
	 */
	private int page = 1;
	private String userId;
	/**
	 * Taken from every list response; once it comes back null or empty, noMoreData stops further
	 * page requests.
	 */
	private String nextCursor;
	private boolean shouldShowHud = true;
	/**
	 * -1 means no delete is pending; it is set on a DELETE click and cleared after a successful
	 * delete response.
	 */
	private int lastDeletedPosition = -1;
	/**
	 * Set when an error arrives while the load-more row is showing, so the next scroll requests
	 * the same page number again.
	 */
	private boolean pageFailed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

    @Override
    public void onResume() {
        super.onResume();
        if (getHomeActivity() != null)
            getHomeActivity().lockDrawer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getHomeActivity() != null)
            getHomeActivity().unLockDrawer();
    }

	/**
	 * When ads are enabled, a placeholder with itemType 4 goes in at index 2, but only if the page
	 * has more than 2 items. With 3 items, the placeholder becomes the third row and the old third
	 * item moves to index 3; a page of 2 items gets none. The return value is the ads flag,
	 * whether or not anything was inserted.
	 */
	boolean addNativeAdd(ArrayList<CuratedListModel> curatedList) {
		if (Constants.isAddShown) {
			CuratedListModel item = new CuratedListModel();
			item.itemType = 4;
			if (curatedList.size() > 2) {
				curatedList.add(2, item);
			}
		}
		return Constants.isAddShown;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(2130968697, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey("my_curated_list")) {
				notMine = bundle.getBoolean("my_curated_list");
			}
			// The HUD is the default; passing false shows the inline progressBar instead.
			shouldShowHud = bundle.getBoolean("show_hud", true);
			// If no "user_id" argument is given, the lists of the current user are shown.
			userId = bundle.getString("user_id", PreferenceUtils.getCurrentId());
		} else {
			userId = PreferenceUtils.getCurrentId();
		}
		init(view);
		hideProgressBar();
		getBaseActivity().setTitle(getString(2131231143));
		// Someone else's lists can be viewed while logged out; your own lists need a login,
		// otherwise the content is hidden and a login prompt is shown.
		if (notMine || PreferenceUtils.isLogin()) {
			fetchCuratedList(page);
		} else {
			hideMainContent(view);
			FragmentMessageUtils.showNotLoggedInMessage(view, this, "please Login");
		}
	}

	private void hideMainContent(View view) {
		view.findViewById(R.id.txtEmptyView).setVisibility(View.GONE);
		view.findViewById(R.id.txtCreateCuratedList).setVisibility(View.GONE);
	}

	private void showMainContent(View view) {
		view.findViewById(R.id.txtEmptyView).setVisibility(View.VISIBLE);
		view.findViewById(R.id.txtCreateCuratedList).setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroyView() {
		reset();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void reset() {
		pastVisibleItems = 0;
		visibleItemCount = 0;
		totalItemCount = 0;
		noMoreData = false;
		page = 1;
	}

	private void fetchCuratedList(int pageNo) {
		// Only the first page shows a full progress indicator; later pages rely on the adapter's
		// load-more row.
		if (pageNo == 1)
			showProgressBar();
		// When userId is null, 0 is sent and userId is not parsed. Page size is fixed at
		// 10.
		RequestController.getAllCuratedList(this, PreferenceUtils.getStateId(),
				userId == null ? 0 : Integer.parseInt(userId), pageNo, 10, notMine);
	}

	private void init(View view) {

		view.findViewById(R.id.txtCreateCuratedList).setVisibility(View.VISIBLE);
		view.findViewById(R.id.txtCreateCuratedList).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PreferenceUtils.isLogin()) {
					getBaseActivity().pushFragment(FRAGMENTS.CREATE_CURATED_LIST);
				} else {
					getBaseActivity().askUserToLogin();
				}
			}
		});

		RecyclerView curatedListRecycler = (RecyclerView) view.findViewById(R.id.recyclerCuratedLists);
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		curatedListRecycler.setLayoutManager(layoutManager);
		adapter = new CuratedListAdapter(view.getContext(), false, new CuratedListAdapter.OnCuratedListClickListener() {

			@Override
			public void onCuratedListClick(int pos, CuratedListAdapter.Click click) {

				CuratedListModel model = adapter.get(pos);
				switch (click) {
				case SHARE:
					handleShareClick(model);
					break;
				case EDIT:
					handleEditClick(model);
					break;
				case DELETE:
					lastDeletedPosition = pos;
					handleDeleteClick(model);
					break;
				case LOGIN:
					getBaseActivity().askUserToLogin();
					break;
				default:
					handleListClick(model);
					break;
				}
			}

		});
		curatedListRecycler.setAdapter(adapter);
		curatedListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// Only downward scrolls can trigger paging.
				if (dy > 0) // check for scroll down
				{
					visibleItemCount = layoutManager.getChildCount();
					totalItemCount = layoutManager.getItemCount();
					pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

					// Triggers when the last row is visible. For example, with 10 items, the first
					// visible at position 6 and 4 visible, 6+4=10 >= 10. isLoadMore() stays true
					// while a page is in flight, which keeps a second request from starting.
					if (!noMoreData && !adapter.isLoadMore() && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
						adapter.showLoadMore();
						if (!pageFailed)
							page++;
						pageFailed = false;
						fetchCuratedList(page);
					}
				}
			}
		});
	}

	private void handleShareClick(CuratedListModel model) {
		// Sharing only shows a toast with the list's name.
		showToast("Share Clicked of: " + model.getName());
	}

	private void handleEditClick(CuratedListModel model) {
		Bundle bundle = new Bundle();
		bundle.putInt("curated_list_id", model.getId());
		getBaseActivity().pushFragment(FRAGMENTS.ADD_BUSINESS_TO_CURATED_LIST, bundle);
	}

	private void handleDeleteClick(final CuratedListModel model) {
		// The server call runs only after the user confirms; the row is removed later in success,
		// not here.
		Alert.createYesNoAlert(getBaseActivity(), "", getString(2131230981),
				new Alert.OnAlertClickListener() {
					@Override public void onPositive(DialogInterface dialog) {
						showProgressBar();
						JSONObject json = RequestJsonUtil.getDeleteCuratedListJson(model.getId());
						RequestController.deleteCuratedList(CuratedListFragment.this, json);
						dialog.dismiss();
					}

					@Override public void onNegative(DialogInterface dialog) {
						dialog.dismiss();
					}
				}).show();
	}

	private void handleListClick(CuratedListModel model) {
		Bundle bundle = new Bundle();
		bundle.putInt("listId", model.getId());
		getBaseActivity().pushFragment(FRAGMENTS.CURATED_LIST_DETAIL, bundle);
	}

	/**
	 * Appends a page (with an optional ad placeholder) to the rows already shown. The help screen
	 * is started after every page for as long as CuratedListHelpActivity.shouldShow() returns
	 * true.
	 */
	private void updateList(ArrayList<CuratedListModel> curatedList) {
		addNativeAdd(curatedList);
		adapter.addAll(curatedList);
		adapter.hideLoadMore();
		adapter.notifyDataSetChanged();
		if (StringUtils.isNullOrEmpty(nextCursor)) {
			noMoreData = true;
		}
		if (CuratedListHelpActivity.shouldShow()) {
			Intent intent = new Intent(getContext(), CuratedListHelpActivity.class);
			startActivity(intent);
		}
	}

	@Override public String getFragmentName() {
		return FRAGMENTS.CURATED_LIST.name();
	}

	@Override public boolean isScreenEvent() {
		return false;
	}

	@Override public void error(NetworkError networkError) {
		// Responses that arrive after the fragment is detached are dropped.
		if (getActivity() == null || !isAlive()) {
			return;
		}
		// The load-more row is still showing only when the failure was for a later page.
		if (adapter.isLoadMore())
			pageFailed = true;
		hideProgressBar();
		if (networkError != null) {
			// Code 0 is treated as no network; any other code shows the error text in a snackbar.
			if (networkError.code == 0) {
				showNoNetworkError(getView());
			} else {
				showSnackBar(networkError.getLocalizedMessage());
			}
		}
	}

	private void showNoNetworkError(View rootView) {
		if (rootView != null) {

			// With rows already present, a retry message is shown over them instead of the full
			// no-network message.
			if (adapter != null && adapter.getItemCount() > 0) {
				FragmentMessageUtils.showNoNetworkRetryMessage(rootView, this);
			} else {
				FragmentMessageUtils.showNoNetworkMessage(rootView, this);
			}
		}
	}

	/**
	 * Also clears the no-network message when the network is back.
	 */
	void showProgressBar() {
		if (getView() != null) {
			if (shouldShowHud) {
				showHud();
			} else {
				(getView()).findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
			}
			hideNoNetworkError(getView());
		}
	}

	/**
	 * Hides both progress indicators and the load-more row, which makes this the single point that
	 * ends any pending load.
	 */
	void hideProgressBar() {
		hideHud();
		if (getView() != null) {
			(getView()).findViewById(R.id.progressBar).setVisibility(View.GONE);
		}
		adapter.hideLoadMore();
		hideNoNetworkError(getView());
	}

	@Override public void success(Object obj) {
		if (getActivity() == null || !isAlive() || getView() == null) {
			return;
		}
		hideProgressBar();
		if (obj instanceof CuratedListResponse) {
			CuratedListResponse response = (CuratedListResponse) obj;
			// The cursor is stored before the response code is checked, so it follows the latest
			// response.
			nextCursor = response.getResponse().getNextCursorMark();
			if (response.getResponseCode() == 200) {
				pageFailed = false;
				// The empty-state message appears only when nothing has been loaded at all; an
				// empty later page just appends nothing. The last argument tells the message
				// whether the lists shown belong to the current user.
				if (response.getResponse().getCuratedList().size() == 0 && (adapter == null || adapter.getItemCount() == 0)) {
					hideMainContent(getView());
					FragmentMessageUtils.showEmptyCuratedListMessage(getView(), this, userId.equalsIgnoreCase(PreferenceUtils.getCurrentId()));
				} else {
					showMainContent(getView());
					(getView()).findViewById(R.id.space).setVisibility(View.VISIBLE);
					updateList(response.getResponse().getCuratedList());
				}
			}
		} else if (obj instanceof DeleteCuratedListResponse) {
			DeleteCuratedListResponse response = (DeleteCuratedListResponse) obj;
			if (response.getResponseCode() == 200) {
				// The remembered position is removed only on a 200 response; the server's message
				// is shown in a toast for every delete response.
				if (lastDeletedPosition > -1) {
					adapter.delete(lastDeletedPosition);
					adapter.notifyItemRemoved(lastDeletedPosition);
				}
				lastDeletedPosition = -1;
			}
			showToast(response.getResponseMessage());
		}
	}

	@Override public void onClick(View view) {
		switch (view.getId()) {
		case 2131689835:
			if (PreferenceUtils.isLogin()) {
				getBaseActivity().pushFragment(FRAGMENTS.CREATE_CURATED_LIST);
			} else {
				getBaseActivity().askUserToLogin();
			}
			break;
		case R.id.layMessageView:
		case R.id.txtNoConnectionRetry:
			// A retry requests the current page again, and only when hideNoNetworkError reports
			// that the network is available.
			if (hideNoNetworkError(getView())) {
				fetchCuratedList(page);
			}
			break;
		case R.id.ivBack:
			popBackStack();
			break;
		case R.id.txtLogin:
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtra("SHOW_CLOSE", false);
			// Request code 100 links this login to the handler in onActivityResult.
			startActivityForResult(intent, 100);
			break;

		default:
			break;
		}
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 100:
			if (resultCode == Activity.RESULT_OK) {
				getActivity().invalidateOptionsMenu();
				FragmentMessageUtils.hideNotificationMessage(getView());
				// After a successful login the list starts again from page 1.
				page = 1;
				fetchCuratedList(page);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns whether the network is available. The message is hidden only in that case, so
	 * callers can use the result to decide whether to retry.
	 */
	public boolean hideNoNetworkError(View rootView) {
		boolean available = false;
		if (NetworkMonitor.isNetworkAvailable()) {
			FragmentMessageUtils.hideNotificationMessage(rootView);
			available = true;
		}
		return available;
	}

	@Subscribe
	public void onEvent(ImageUploadedEvent event) {
		if (event.isSuccess()) {
			// lookUp returns -1 when no row has the uploaded list's id, and then nothing changes.
			final int position = adapter.lookUp(event.getId());
			if (position > -1) {
				CuratedListModel model = adapter.get(position);
				model.setImage(event.getImageUrl());
				if (getBaseActivity() != null) {
					// EventBus delivers on the poster's thread by default, so the row refresh is
					// posted to the UI thread.
					getBaseActivity().runOnUiThread(new Runnable() {
						@Override public void run() {
							adapter.notifyItemChanged(position);
						}
					});
				}
			}
		}
	}
}
