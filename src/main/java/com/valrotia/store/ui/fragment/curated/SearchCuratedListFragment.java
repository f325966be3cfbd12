/*
 * Lets a logged-in user choose one of their curated lists, in pages of 20, to add the business
 * given by the "business_id" argument. Picking a list sends an add-to-list request; picking the
 * item whose ListId is 0 saves the business instead. Either call, on a 200 response, shows the
 * server message and pops this screen. isLoading is set by showProgressBar and cleared by
 * hideProgressBar, which lets only one page request run at a time. totalCount, taken from the
 * first response, stops paging once that many rows are loaded.
 */
package com.valrotia.store.ui.fragment.curated;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.addtocurated.CuratedListItem;
import com.valrotia.store.network.volley.model.addtocurated.MyCuratedListResponse;
import com.valrotia.store.network.volley.model.addtocurated.MyCuratedListResponseData;
import com.valrotia.store.network.volley.model.curatedlist.AddBusinessToListResponse;
import com.valrotia.store.network.volley.model.savebusiness.BusinessSaveResponse;
import com.valrotia.store.ui.adapters.searchresult.AddToCuratedListAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.ui.widget.DividerItemDecoration;
import com.valrotia.store.util.FragmentMessageUtils;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.RequestJsonUtil;
import com.valrotia.store.util.StringUtils;

import org.json.JSONObject;

public class SearchCuratedListFragment extends BaseValrotiaFragment implements View.OnClickListener, RequestCallback {
	public boolean isLoading = false;
	private RecyclerView recyclerView;
	private AddToCuratedListAdapter adapter;
	private int businessId;
	private LinearLayoutManager mLayoutManager;
	private MyCuratedListResponseData responseData;
	private int totalCount;
	/**
	 * requestService sends this as the page number; it is set to 1 before the first request and
	 * increased for each later page.
	 */
	private int pageNo = 0;
	/**
	 * The business name comes from the most recent list response, so a click relies on at least
	 * one page having loaded.
	 */
	CuratedListItemClick listener = new CuratedListItemClick() {

		@Override public void onItemClick(CuratedListItem item) {
			SearchCuratedListFragment.this.showProgressBar();
			if (item.ListId != 0) {
				JSONObject json = RequestJsonUtil.getAddBusinessToListJson(item.ListId, businessId, responseData
						.businessDetails.businessName);
				RequestController.addBusinessToList(SearchCuratedListFragment.this, json);
			} else {
				RequestController.saveBusiness(SearchCuratedListFragment.this, businessId);
			}
		}
	};

	@Override
	public String getFragmentName() {
		return FRAGMENTS.SEARCH_CURATED_LIST.name();
	}

	@Override
	public boolean isScreenEvent() {
		return false;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(2130968820, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initComponent(view);
		pageNo = 1;
		// The "business_id" argument must be supplied; getArguments() is assumed to be non-null.
		businessId = getArguments().getInt("business_id");
		requestService();
	}

	void initComponent(View view) {
		view.findViewById(2131690103).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (PreferenceUtils.isLogin()) {
					getBaseActivity().pushFragment(FRAGMENTS.CREATE_CURATED_LIST);
				} else {
					getBaseActivity().askUserToLogin();
				}
			}
		});
		// Clearing the adapter makes displayData build a new one for a newly created view.
		adapter = null;
		recyclerView = (RecyclerView) view.findViewById(R.id.listCuratedList);
		recyclerView.setLayoutManager(mLayoutManager = new LinearLayoutManager(getContext()));
		recyclerView.addItemDecoration(new DividerItemDecoration(RecyclerView.HORIZONTAL));
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (!isLoading) {

					int pastVisiblesItems, visibleItemCount, totalItemCount;
					totalItemCount = mLayoutManager.getItemCount();
					if (totalItemCount > 0) {
						visibleItemCount = mLayoutManager.getChildCount();
						pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
						// Loads the next page when the visible rows come within 10 of the end and
						// fewer rows than totalCount are loaded. For example, with 20 items, first
						// visible 8 and 3 visible, 8+3=11 >= 20-10, so page 2 is requested if
						// totalCount is above 20.
						if (!isLoading && totalCount > adapter.getItemCount() && (visibleItemCount + pastVisiblesItems) >=
								totalItemCount - 10) {
							pageNo++;
							requestService();
						}
					}
				}
			}
		});
	}

	void showProgressBar() {
		isLoading = true;
		if (getView() != null) {
			(getView()).findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
		}
	}

	void hideProgressBar() {
		isLoading = false;
		if (getView() != null) {
			(getView()).findViewById(R.id.progressBar).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			popBackStack();
			break;
		}
	}

	/**
	 * Clears the loading flag so scrolling can request again; pageNo keeps the value it had before
	 * the failed request.
	 */
	@Override public void error(NetworkError networkError) {
		hideProgressBar();
	}

	private void requestService() {
		showProgressBar();
		RequestController.getMyCuratedList(this, businessId, pageNo, 20);
	}

	@Override public void success(Object obj) {
		if (isAlive()) {
			hideProgressBar();
			if (obj instanceof MyCuratedListResponse) {
				MyCuratedListResponse curatedResponse = (MyCuratedListResponse) obj;
				MyCuratedListResponseData data = curatedResponse.response;
				if (data != null && curatedResponse.getResponseCode() == 200 &&
						!StringUtils.isNullOrEmpty(data.curatedList)) {
					responseData = data;
					// Only the first response that has lists sets the total; later pages do not
					// overwrite it.
					if (totalCount == 0) {
						totalCount = responseData.total;
					}

					if (getView() != null) {
						displayData(responseData);
					}
				} else {
					// A response that is not 200 or has no lists shows the no-data message, on any
					// page.
					FragmentMessageUtils.showNoDataFoundMessage(getView(), this, getString(2131230790),
							getString(2131231058));

				}
			} else if (obj instanceof BusinessSaveResponse) {
				BusinessSaveResponse response = (BusinessSaveResponse) obj;
				if (response.getResponseCode() == 200) {
					Toast.makeText(getContext(), response.getResponseMessage(), Toast.LENGTH_SHORT).show();
					popBackStack();
				}

			} else if (obj instanceof AddBusinessToListResponse) {
				AddBusinessToListResponse response = (AddBusinessToListResponse) obj;
				if (response.getResponseCode() == 200) {
					Toast.makeText(getContext(), response.getResponseMessage(), Toast.LENGTH_SHORT).show();
					popBackStack();
				}
			}
		}
	}

	/**
	 * The first page creates the adapter; later pages are appended to the same adapter and
	 * redrawn.
	 */
	private void displayData(MyCuratedListResponseData response) {
		if (adapter == null) {
			adapter = new AddToCuratedListAdapter(response.curatedList, listener);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.appendItemList(response.curatedList);
			if (recyclerView.getAdapter() == null) {
				recyclerView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	public interface CuratedListItemClick {
		void onItemClick(CuratedListItem item);
	}
}
