package com.galledex.manager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.galledex.manager.R;
import com.galledex.manager.adapters.RunnersAdapters;
import com.galledex.manager.databinding.ActivityRunnersCoupleActiviryBinding;
import com.galledex.manager.models.BranchType;
import com.galledex.manager.models.Manager;
import com.galledex.manager.models.RunnerObject;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.network.ServerStringCallback;
import com.galledex.manager.network.body.OptimizeFleetBody;
import com.galledex.manager.preferences.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Lists the runners that orders can be coupled to. In a PRE_SET branch a click toggles a runner
 * into a multi-selection; otherwise a click opens that runner's path screen directly.
 */
public class RunnersListCoupleActivity extends BaseActivitys implements RunnersAdapters.onRunnerClick {
	@BindView(R.id.runners_couple_rv)
	RecyclerView runners_couple_rv;
	@BindView(R.id.progressBar)
	ProgressBar progressBar;
	/**
	 * Only the scroll listener and getRunners add to this list, one page at a time. onResume and
	 * refreshes with a progress bar clear it first, so it always restarts from page 0.
	 */
	List<RunnerObject> mRunnersList = new ArrayList<>();
	/**
	 * Holds runner ids parsed as Integer. getRunners clears it on every load from page 0, so the
	 * selection never survives a reload or a new search; a next page keeps it.
	 */
	List<Integer> selectedRunners = new ArrayList<>();
	RunnersAdapters runnersAdapter;
	LinearLayoutManager llm;
	boolean loading;
	/**
	 * Offset sent to the server as the page start. It moves in steps of page_interval: 0, 15, 30
	 * and so on.
	 */
	int page_point = 0;
	String order_id_array;

	/**
	 * the order ids as a json array, sent to the optimize fleet api when more than one runner is selected
	 */
	String gsonOrderArray;

	OptimizeFleetBody body;

	@BindView(R.id.runners_selected)
	public Button runners_selected;

	/**
	 * how many items are currently visible on the screen
	 */
	int visibleItemCount = 0;
	/**
	 * total items in the list
	 */
	int totalItemCount = 0;
	/**
	 * items that already passed on the recycler's view
	 */
	int pastVisiblesItems = 0;

	/**
	 * how many item will be loaded for each scroll
	 */
	int page_interval = 15;

	/**
	 * object that contain the manager data
	 */
	Manager mManager;

	/**
	 * the search string bar
	 */
	public SearchView searchView;

	@BindView(R.id.toolbar)
	public Toolbar mToolbar;

	/**
	 * search query for the request
	 */
	public String mSearchQuery = "";

	@Override
	protected boolean isBinding() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// get the toolbar to appear as a normal toolbar
		setSupportActionBar(mToolbar);

		//we get this extra in order to manage orders with pre set
		order_id_array = getIntent().getStringExtra("order_id_array");

		gsonOrderArray = getIntent().getStringExtra("gsonOrderArray");

		//init the manager object and set it in the layout model
		initManager();

		setRunnersAdapter();

		// A single selected runner opens its path screen. Two or more are sent together to the
		// optimize fleet call, and no selection does nothing.
		runners_selected.setOnClickListener(view -> {

			if (selectedRunners.size() == 1) {

				RunnerObject selectedRunner = null;
				for (RunnerObject runnerObject : mRunnersList){
					// The runner id is a String in the model but an Integer in selectedRunners.
					// The selected id is turned back into text so the two can be compared.
					if (runnerObject.getRunner_id().equals(String.valueOf(selectedRunners.get(0)))){
						selectedRunner = runnerObject;
						break;
					}
				}

				if (selectedRunner != null){
					startActivity(new Intent(this, RunnerPathActivity.class)
							.putExtra("runner_id", selectedRunner.getRunner_id())
							.putExtra("is_new_couple", true)
							.putExtra("runner_phone", selectedRunner.getPhone())
							.putExtra("runner_name", selectedRunner.getRunner_name())
							.putExtra("runner_latitude", selectedRunner.getLatitude())
							.putExtra("runner_longitude", selectedRunner.getLongitude())
							.putExtra("order_id_array", order_id_array).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				}

			} else if (selectedRunners.size() > 1) {//if the selected runners are more than one we call the opt api

				Gson gson = new Gson();
				// gsonOrderArray must hold a JSON int array such as "[12,15]". A null extra gives
				// a null array in the request body.
				int[] orderIdArray = gson.fromJson(gsonOrderArray , int[].class);

				body = new OptimizeFleetBody(orderIdArray, selectedRunners);

				String json = gson.toJson(body);

				Log.e("debugtag", "body = " + json);

				NetworkDefaultImpl
						.getDefaultImpl(this, true)
						.optimizeFleet(body, new ServerStringCallback() {
					@Override
					public void onSuccess(String success) {
						Toast.makeText(RunnersListCoupleActivity.this ,
								getString(R.string.coupled_successfully) , Toast.LENGTH_LONG)
								.show();
						// The screen closes only after a successful optimize call. A timeout or
						// error leaves it open without telling the user.
						finish();

						Log.e("debugtag", "success = " + success);
					}

					@Override
					public void onTimeout(String msg) {

					}

					@Override
					public void onErr(String err) {
						Log.e("debugtag", "onErr = " + err);
					}
				});


			}

		});


	}

	/**
	 * init the manager object if the manger with data binding to the layout
	 */
	private void initManager() {

		//get the manager object from the shared preference
		mManager = Prefs.with(this).getManager();

		//if the manager is not null, we do binding with the data binding
		if (mManager != null) {
			((ActivityRunnersCoupleActiviryBinding) mBinding).setManager(Prefs.with(this).getManager());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		//get our custom menu search view
		getMenuInflater().inflate(R.menu.search_bar, menu);
		MenuItem searchMenuItem = menu.findItem(R.id.runner_search);
		// The menu search view is kept so onBackPressed can use it. onBackPressed reads it before
		// any null check, so it depends on this method having run first.
		searchView = (SearchView) searchMenuItem.getActionView();

		//get and set the text hint view from our package
		int searchTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
		EditText searchText = searchView.findViewById(searchTextId);
		searchText.setHint(getString(R.string.search));
		searchText.setHintTextColor(ContextCompat.getColor(RunnersListCoupleActivity.this, R.color.colorPrimaryDark));

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				//if the search query is not null, reload the runners
				searchView.clearFocus();

				if (!Objects.equals(query, null)) {
					mSearchQuery = query;
					getRunners(true);
				}

				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				//if the search query is not null, reload the runners
				if (!Objects.equals(newText, null)) {
					mSearchQuery = newText;
					getRunners(true);
				}
				return false;
			}
		});


		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing here and restarting at page 0 makes returning from another screen reload the
		// list from the top instead of adding a duplicate page.
		if (mRunnersList != null) {
			mRunnersList.clear();
		}
		page_point = 0;
		getRunners(false);
	}

	/**
	 * set runners adapter with data binding
	 */
	public void setRunnersAdapter() {
		// The adapter shares mRunnersList by reference, so changes to that list show after
		// notifyDataSetChanged.
		runnersAdapter = new RunnersAdapters(this, mRunnersList, null, null);
		llm = new LinearLayoutManager(this);

		runners_couple_rv.addItemDecoration(new DividerItemDecoration(runners_couple_rv.getContext(), DividerItemDecoration.VERTICAL));

		runnersAdapter.setOnClick(this);

		runners_couple_rv.setAdapter(runnersAdapter);
		runners_couple_rv.setLayoutManager(llm);

		runners_couple_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				//only when not loading and scrolling down
				if (!loading) {
					// dy >= 0 also counts the zero-scroll callback made after layout, so a short
					// first page can start the next load.
					if (dy >= 0) {
						visibleItemCount = llm.getChildCount();
						totalItemCount = llm.getItemCount();
						pastVisiblesItems = llm.findFirstVisibleItemPosition();

						if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
							// A new page is asked for only when the list holds a whole number of
							// pages. For example, 30 items loads the page at offset 30, but 22
							// items means the last page was short and there is no more to fetch.
							if (mRunnersList.size() % page_interval == 0) {
								page_point += page_interval;
								getRunners(false);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * open the  available runners map
	 */
	public void showRunnersOnMap(View view) {
		startActivity(new Intent(this, RunnersMapCoupleActivity.class).putExtra("order_id_array" , order_id_array));
	}

	/**
	 * when user scroll down, we pass on all the items
	 * this method will get the item in according to the scroll event
	 *
	 * @param showProgress if we need to show progressBar
	 */
	private void getRunners(boolean showProgress) {

		// This blocks the scroll listener until a reply comes. onSuccess unblocks it only when the
		// page had data, so an empty page stops any further paging.
		loading = true;

		//if there is a need to show progress. on first time we create it or when we refresh all data
		if (showProgress) {
			// A load with a progress bar is a full refresh, so paging restarts at 0 and the list
			// is cleared once the reply arrives.
			page_point = 0;
			progressBar.setVisibility(View.VISIBLE);
		}

		if (page_point == 0) {
			selectedRunners.clear();
			runners_selected.setText("0 " + getString(R.string.selected_runners));
			runners_selected.setEnabled(false);
		}

		// The second argument is the opposite of showProgress. Full refreshes pass false and paged
		// loads pass true.
		NetworkDefaultImpl.getDefaultImpl(this, !showProgress)
				.getRunners("all", page_point + "", order_id_array , mSearchQuery,
						new ServerCallback<List<RunnerObject>>() {
							@Override
							public void onSuccess(ServerResponse<List<RunnerObject>> serverResponse) {

								//if it the first time we add item, we clear the list
								if (showProgress) {
									if (mRunnersList != null) {
										mRunnersList.clear();
									}
									progressBar.setVisibility(View.INVISIBLE);
								}

								if (serverResponse.getData().size() > 0) {
									loading = false;
								}

								for (RunnerObject runner : serverResponse.getData()) {
									//set if the runner is currently logged in
									if (runner.getStatus() == 1) {
										runner.setIs_logged(true);
									}

									if (runner.getProfile_pic() == null || runner.getProfile_pic().equals("")) {
										runner.setProfile_pic("https://images.example/image/runner/avatar1.png");
									}

									// The real picture is saved before a path-locked runner's
									// picture is replaced with the lock icon, so the adapter can
									// still show it.
									runner.setTemp_runner_image(runner.getProfile_pic());

									if (runner.getPath_lock() == 1){
										runner.setProfile_pic("https://images.example/image/runner/password_icon.png");
									}

									runner.setRunnerStatusParams(RunnersListCoupleActivity.this);

									mRunnersList.add(runner);
								}

								runnersAdapter.notifyDataSetChanged();

							}

							@Override
							public void onTimeout(String timeout) {
								//if it the first time we add item, we clear the list
								if (showProgress) {
									if (mRunnersList != null) {
										mRunnersList.clear();
									}
									progressBar.setVisibility(View.INVISIBLE);
								}

								loading = false;
								// the page that failed is asked for again on the next scroll
								page_point = Math.max(0, page_point - page_interval);
							}

							@Override
							public void onErr(ServerResponse<List<RunnerObject>> error) {
								loading = false;
								page_point = Math.max(0, page_point - page_interval);
								try {
									//if it the first time we add item, we clear the list
									if (showProgress) {
										if (mRunnersList != null) {
											mRunnersList.clear();
										}
										progressBar.setVisibility(View.INVISIBLE);
									}

									// Any server error closes the screen. A logged-out message
									// also logs the user out first.
									if (error.getMsg().equals("you are not logged in")) {
										logout(false, false);
									} else if (error.getMsg().equals("status changed")) {
										Toast.makeText(RunnersListCoupleActivity.this, getString(R.string.status_changed), Toast.LENGTH_SHORT).show();
									}

									finish();

								} catch (Exception e) {
									Toast.makeText(RunnersListCoupleActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								}
							}

						});
	}

	@Override
	public void onBackPressed() {
		//if the search view is open, clear the query and close it
		if (!searchView.isIconified()) {
			mSearchQuery = "";
			searchView.setIconified(true);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onRunnerClicked(int position) {

		//if the branch type is pre set so the user can select multiple couple
		if (mManager.getType() == BranchType.PRE_SET) {

			//toggle the selection of the clicked runner
			mRunnersList.get(position).setSelected(!mRunnersList.get(position).isSelected());

			if (mRunnersList.get(position).isSelected()) {
				if (!selectedRunners.contains(Integer.valueOf(mRunnersList.get(position).getRunner_id()))) {
					selectedRunners.add(Integer.valueOf(mRunnersList.get(position).getRunner_id()));
				}
			} else {
				selectedRunners.remove(Integer.valueOf(mRunnersList.get(position).getRunner_id()));
			}

			runners_selected.setText(selectedRunners.size() + " " + getString(R.string.selected_runners));

			if (selectedRunners.size() > 0) {
				runners_selected.setEnabled(true);
			} else {
				runners_selected.setEnabled(false);
			}

			runnersAdapter.notifyDataSetChanged();

		} else {
			startActivity(new Intent(this, RunnerPathActivity.class)
					.putExtra("runner_id", mRunnersList.get(position).getRunner_id())
					.putExtra("is_new_couple", true)
					.putExtra("runner_phone", mRunnersList.get(position).getPhone())
					.putExtra("runner_name", mRunnersList.get(position).getRunner_name())
					.putExtra("runner_latitude", mRunnersList.get(position).getLatitude())
					.putExtra("runner_longitude", mRunnersList.get(position).getLongitude())
					.putExtra("order_id_array", order_id_array).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
		}


	}

	@Override
	protected int getViewLayout() {
		return R.layout.activity_runners_couple_activiry;
	}
}
