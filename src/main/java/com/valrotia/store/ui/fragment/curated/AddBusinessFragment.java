/*
 * Shows the businesses of one curated list in a two-column grid and lets the user select
 * businesses in an action mode and delete them from the list. When the arguments carry
 * "curated_list_id", the fragment fetches page 1 under a full-screen hud and shows an edit link.
 * Scrolling to the end fetches later pages of 10 behind a load-more footer, gated by networkHit
 * and noMoreData. Both the list request and the delete request answer through success or error on
 * this fragment, which tells responses apart by their type. A RESULT_OK from the search screen
 * resets paging and reloads from page 1.
 */
package com.valrotia.store.ui.fragment.curated;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrotia.store.R;
import com.valrotia.store.callback.RequestCallback;
import com.valrotia.store.network.NetworkError;
import com.valrotia.store.network.RequestController;
import com.valrotia.store.network.volley.model.curatedlist.CuratedBusinessDetailModel;
import com.valrotia.store.network.volley.model.curatedlist.CuratedListDetail;
import com.valrotia.store.network.volley.model.curatedlist.CuratedListDetailResponse;
import com.valrotia.store.network.volley.model.curatedlist.DeleteBusinessFromListResponse;
import com.valrotia.store.ui.activity.SearchBusinessToAddActivity;
import com.valrotia.store.ui.adapters.curated.AddBusinessAdapter;
import com.valrotia.store.ui.fragment.BaseValrotiaFragment;
import com.valrotia.store.ui.model.FRAGMENTS;
import com.valrotia.store.util.PreferenceUtils;
import com.valrotia.store.util.RequestJsonUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddBusinessFragment extends BaseValrotiaFragment implements RequestCallback {

    /**
     * Set only from the arguments; without them it stays 0 and is still passed to the search
     * screen.
     */
    private int curatedListId;

    /**
     * Non-null while selection mode is open; item clicks use this to choose between opening a
     * business and toggling its selection.
     */
    private ActionMode actionMode;
    private ActionModeCallback actionModeCallback;
    private AddBusinessAdapter addBusinessAdapter;
    private boolean isEdit;
    /**
     * Latest list detail from a successful fetch, serialized to JSON for the editor; null until
     * the first response arrives.
     */
    private CuratedListDetail curatedListDetail;

    /**
     * One-based page last requested; raised before each scroll fetch and lowered again if that
     * fetch fails.
     */
    private int page = 1;
    private int pastVisibleItems, visibleItemCount, totalItemCount;
    /**
     * networkHit is true only while a footer fetch is pending, since the hud path never sets it;
     * noMoreData stops scroll fetches once a short page arrives, until reset clears it.
     */
    private boolean networkHit, noMoreData;
    private RelativeLayout loadMoreLayout;

    @Override
    public String getFragmentName() {
        return FRAGMENTS.ADD_BUSINESS_TO_CURATED_LIST.name();
    }

    @Override
    public boolean isScreenEvent() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_business_curated, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("curated_list_id")) {
            isEdit = true;
            curatedListId = bundle.getInt("curated_list_id");
            // Passing true uses the hud rather than the load-more footer, which init has not yet
            // looked up at this point.
            fetchCuratedList(true, page);
        }
        init(view);
    }

    private void init(View view) {
        view.findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(getActivity(), SearchBusinessToAddActivity.class);
                intent.putExtra("curated_list_id", curatedListId);
                // Request code 100 is the one onActivityResult checks before reloading the list.
                startActivityForResult(intent, 100);
            }
        });

        actionModeCallback = new ActionModeCallback();
        loadMoreLayout = (RelativeLayout) view.findViewById(R.id.loadMoreLayout);
        loadMoreLayout.setVisibility(View.GONE);

        TextView editTextView = (TextView) view.findViewById(R.id.text_view_edit);
        if (isEdit) {
            editTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleEditClick();
                }
            });
        } else {
            editTextView.setVisibility(View.GONE);
        }

        RecyclerView curatedListRecyclerView = (RecyclerView) view.findViewById(R.id.deal_list_recycler_view);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        curatedListRecyclerView.setLayoutManager(gridLayoutManager);
        addBusinessAdapter = new AddBusinessAdapter(getContext());
        curatedListRecyclerView.setAdapter(addBusinessAdapter);

        addBusinessAdapter.setOnItemClickListener(new AddBusinessAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Outside selection mode a tap opens the business detail; inside it the tap
                // toggles that item.
                if (actionMode == null) {
                    final Bundle bundle = new Bundle();
                    bundle.putInt("business_id", addBusinessAdapter.getItem(position).getId());
                    pushFragment(FRAGMENTS.BUSINESS_DETAIL, bundle);
                } else {
                    startSelection(position);
                }
            }

            @Override
            public void onItemLongClicked(int position) {
                // Long press and the delete control both open the action mode if needed, then
                // toggle the item.
                if (actionMode == null) {
                    actionMode = ((AppCompatActivity) getActivity())
                            .startSupportActionMode(actionModeCallback);
                }
                startSelection(position);
            }

            @Override
            public void onDelete(int position) {
                if (actionMode == null) {
                    actionMode = ((AppCompatActivity) getActivity())
                            .startSupportActionMode(actionModeCallback);
                }
                startSelection(position);
            }
        });
        curatedListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checks run only on downward scrolls. Example: 6 children shown, first visible
                // position 14, 20 items in total gives 6 + 14 >= 20, so the next page is
                // requested.
                if (dy > 0) {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();

                    if (!networkHit && !noMoreData) {
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            page = page + 1;
                            fetchCuratedList(false, page);
                        }
                    }
                }
            }
        });

    }

    private void handleEditClick() {
        // Finishing the mode runs onDestroyActionMode, which clears the selections before the
        // editor opens.
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("curated_list", new Gson().toJson(curatedListDetail));
        getBaseActivity().pushFragment(FRAGMENTS.CREATE_CURATED_LIST, bundle);
    }


    /**
     * Reset replaces the adapter contents for page 1; later pages are appended. A page of 7 items
     * marks the end. If the last page holds exactly 10, one more request is made, and its empty
     * list (0 < 10) marks the end. A null list changes nothing.
     */
    private void updateList(ArrayList<CuratedBusinessDetailModel> deals, boolean reset) {
        if (deals != null) {
            if (reset) {
                addBusinessAdapter.replaceAll(deals);
            } else {
                addBusinessAdapter.addAll(deals);
            }
            addBusinessAdapter.notifyDataSetChanged();
            if (deals.size() < 10) {
                noMoreData = true;
            }
        }

    }

    private void showLoadMore() {
        networkHit = true;
        loadMoreLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoadMore() {
        networkHit = false;
        loadMoreLayout.setVisibility(View.GONE);
    }

    /**
     * When the count drops to 0 the mode is finished, which also runs onDestroyActionMode.
     */
    private void startSelection(int position) {
        addBusinessAdapter.toggleSelection(position);
        if (addBusinessAdapter.getSelection() == 0) {
            actionMode.finish();
        } else {
            actionMode.setTitle(addBusinessAdapter.getSelection() + "selected");
        }
    }

    /**
     * The hud path blocks the screen; the footer path also sets networkHit, so scroll fetches
     * cannot overlap. Pages are requested for the stored state id with a size of 10.
     */
    private void fetchCuratedList(boolean showHud, int page) {
        if (showHud) {
            showHud();
        } else {
            showLoadMore();
        }
        RequestController.getCuratedListDetail(this, curatedListId, PreferenceUtils.getStateId(), page, 10);
    }

    private class ActionModeCallback implements android.support.v7.view.ActionMode.Callback {
        /**
         * Keeps the selections when the mode closes after a delete, so success can still remove
         * the selected items; any other close clears them.
         */
        private boolean onDeletePress;

        @Override
        public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_curated, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
            boolean check = true;
            switch (item.getItemId()) {
                case R.id.item_delete:
                    // The flag is set before finish because finish calls onDestroyActionMode,
                    // which reads it.
                    deleteBusinessToList(addBusinessAdapter.getSelectedBusiness());
                    onDeletePress = true;
                    mode.finish();
                    break;
                default:
                    check = false;
                    break;
            }

            return check;
        }

        @Override
        public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
            if (!onDeletePress) {
                addBusinessAdapter.clearSelections();
            }
            onDeletePress = false;
            actionMode = null;
        }
    }

    private void deleteBusinessToList(ArrayList<CuratedBusinessDetailModel> selectedBusiness) {
        showHud();
        // Sends the list id and the selected businesses as JSON; the hud stays up until success or
        // error.
        final JSONObject jsonObject = RequestJsonUtil.getDeleteBusinessFromListJson(curatedListId, selectedBusiness);
        RequestController.deleteBusinessFromList(this, jsonObject);
    }

    /**
     * Clears only the paging state, not the adapter; the next page-1 response then replaces the
     * adapter contents.
     */
    private void reset() {
        page = 1;
        pastVisibleItems = 0;
        visibleItemCount = 0;
        totalItemCount = 0;
        networkHit = false;
        noMoreData = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                //reset, fetch list again
                reset();
                fetchCuratedList(true, page);
            }
        }
    }

    @Override
    public void error(NetworkError errorMessage) {
        // Responses that arrive after the fragment is no longer alive are dropped here.
        if (!isAlive()) {
            return;
        }
        showToast(getString(R.string.error_something_went_wrong));
        hideHud();
        // Must run before hideLoadMore clears networkHit. Example: a failed fetch of page 3 sets
        // page back to 2, so the next scroll asks for page 3 again.
        if (networkHit && page > 1) {
            page = page - 1;
        }
        // After a failed delete the mode is already closed but its selections were kept, so they
        // are cleared here.
        if (actionMode == null) {
            addBusinessAdapter.clearSelections();
            addBusinessAdapter.notifyDataSetChanged();
        }
        hideLoadMore();
    }

    @Override
    public void success(Object o) {
        if (o instanceof CuratedListDetailResponse) {
            CuratedListDetailResponse curatedListDetailResponse = (CuratedListDetailResponse) o;
            if (curatedListDetailResponse.getResponseCode() == 200) {
                curatedListDetail = curatedListDetailResponse.getResponse().getListDetails();
                // page == 1 makes updateList replace the contents instead of appending. Both
                // indicators are hidden whatever the response code.
                updateList(curatedListDetailResponse.getResponse().getListDetails().getCuratedList(), page == 1);
            }
            hideLoadMore();
            hideHud();
        } else if (o instanceof DeleteBusinessFromListResponse) {
            final DeleteBusinessFromListResponse deleteBusinessFromListResponse = (DeleteBusinessFromListResponse) o;
            // Selected items are removed only on 200. The selections are cleared and the server
            // message is shown either way.
            if (deleteBusinessFromListResponse.getResponseCode() == 200) {
                addBusinessAdapter.deleteSelected();
            }
            addBusinessAdapter.clearSelections();
            addBusinessAdapter.notifyDataSetChanged();
            showToast(deleteBusinessFromListResponse.getResponseMessage());
            hideHud();
        }
    }
}
