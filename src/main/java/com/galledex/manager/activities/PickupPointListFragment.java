/*
 * Keeps mPoints as the single list the adapter shows and fills it page by page: reload() restarts
 * at offset 0, the scroll listener asks for the next offset, and getPickupPoints appends a page
 * or, for offset 0, replaces the list. loading and lastPage stop overlapping and needless
 * requests, and a change in the search text restarts paging with the new query.
 */
package com.galledex.manager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.galledex.manager.R;
import com.galledex.manager.adapters.PickupPointListAdapter;
import com.galledex.manager.fragments.BaseFragment;
import com.galledex.manager.models.PickupPoint;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The branch's pickup points, 15 a page as the list scrolls, searched by the server. A tap opens
 * the point in PickupPointActivity; "add" opens it empty. MainActivity uses it unqualified, so it
 * lives in this package.
 */
public class PickupPointListFragment extends BaseFragment implements PickupPointListAdapter.onPointClick {

    /**
     * Also the size that marks the end: a reply shorter than this means there are no more rows.
     */
    private static final int PAGE_INTERVAL = 15;

    private final List<PickupPoint> mPoints = new ArrayList<>();
    private PickupPointListAdapter mAdapter;
    private LinearLayoutManager llm;
    /**
     * An offset in rows rather than a page number: 0, 15, 30 and so on.
     */
    private int page_point = 0;
    /**
     * True from each request until any of its callbacks runs, so scrolling cannot start a second
     * request meanwhile.
     */
    private boolean loading;
    private boolean lastPage;
    private String mSearchQuery = "";

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_pickup_point_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // The toolbar may not exist yet; the title is then left as it is.
        if (((MainActivity) mActivity).mToolbar != null) {
            ((MainActivity) mActivity).mToolbar.setTitle(getString(R.string.pickup_points));
            ((MainActivity) mActivity).mToolbar.setSubtitle(null);
        }

        RecyclerView rv = view.findViewById(R.id.pickup_points_rv);
        llm = new LinearLayoutManager(mActivity);
        mAdapter = new PickupPointListAdapter(mActivity, mPoints);
        mAdapter.setOnClick(this);
        rv.setLayoutManager(llm);
        rv.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        rv.setAdapter(mAdapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for once the last loaded row is on screen.
                if (!loading && !lastPage && dy > 0
                        && llm.findFirstVisibleItemPosition() + llm.getChildCount() >= llm.getItemCount()) {
                    // Example: with 15 rows loaded, the first visible at 10 and 5 on screen, 10 +
                    // 5 >= 15, so the offset moves from 0 to 15.
                    page_point += PAGE_INTERVAL;
                    getPickupPoints();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so an added or edited point shows.
        reload();
    }

    private void reload() {
        page_point = 0;
        lastPage = false;
        getPickupPoints();
    }

    private void getPickupPoints() {
        loading = true;
        // Captured so the reply is handled for the offset it asked for, even if page_point changes
        // meanwhile.
        final int page = page_point;
        NetworkDefaultImpl.getDefaultImpl(mActivity, false).getPickupPoints(page + "", mSearchQuery, new ServerCallback<List<PickupPoint>>() {
            @Override
            public void onSuccess(ServerResponse<List<PickupPoint>> response) {
                // Only the first page clears the list; later pages append.
                if (page == 0)
                    mPoints.clear();
                // A missing list counts as empty, which also ends paging.
                List<PickupPoint> data = response.getData() != null ? response.getData() : new ArrayList<>();
                mPoints.addAll(data);
                // A reply of 15 rows keeps paging on; 7 rows end it.
                lastPage = data.size() < PAGE_INTERVAL;
                mAdapter.notifyDataSetChanged();
                loading = false;
            }

            @Override
            public void onErr(ServerResponse<List<PickupPoint>> response) {
                loading = false;
                if (mActivity != null)
                    Toast.makeText(mActivity, response != null && response.getMsg() != null ? response.getMsg()
                            : getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTimeout(String msg) {
                loading = false;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Cleared first so the activity's own menu items do not sit beside the search and add
        // items.
        menu.clear();
        inflater.inflate(R.menu.pickup_points_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.pickup_point_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // Returning false leaves the rest of the submit to SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every keystroke restarts from offset 0 with the new query; a null query becomes
                // empty.
                mSearchQuery = query != null ? query : "";
                reload();
                return false;
            }
        });
        menu.findItem(R.id.pickup_point_add).setOnMenuItemClickListener(item -> {
            // Started without pickupPointDetails, unlike a row tap.
            startActivity(new Intent(mActivity, PickupPointActivity.class));
            return false;
        });
    }

    @Override
    public void onPointClicked(int position) {
        // The point is passed as Gson JSON under pickupPointDetails.
        startActivity(new Intent(mActivity, PickupPointActivity.class)
                .putExtra("pickupPointDetails", new Gson().toJson(mPoints.get(position))));
    }
}
