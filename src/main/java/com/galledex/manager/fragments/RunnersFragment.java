/*
 * Shows a paged, searchable list of runners fetched from the server, with a count of connected
 * runners in the toolbar. The scroll listener, onResume, the search box and the refresh item all
 * call getRunners, which asks for one page at the offset held in page_point. showRunners then
 * prepares each RunnerObject and appends it to mRunners, the list handed to the adapter. The
 * loading flag lets only scroll-driven paging wait for the current request, and each callback path
 * resets it. Adapter callbacks report clicks, option taps and connection changes back here, where
 * they open the path screen, remove a runner or adjust the subtitle count.
 */
package com.galledex.manager.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.galledex.manager.R;
import com.galledex.manager.activities.ContactsActivity;
import com.galledex.manager.activities.MainActivity;
import com.galledex.manager.activities.RunnerPathActivity;
import com.galledex.manager.adapters.RunnersAdapters;
import com.galledex.manager.models.RunnerObject;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.preferences.Prefs;
import com.wafflecopter.multicontactpicker.ContactResult;
import com.wafflecopter.multicontactpicker.LimitColumn;
import com.wafflecopter.multicontactpicker.MultiContactPicker;

import java.util.ArrayList;
import java.util.List;

public class RunnersFragment extends BaseFragment implements RunnersAdapters.onRunnerClick, RunnersAdapters.NotifyTabOnRunnerStatusChange, RunnersAdapters.onOptionsClick {

    /**
     * Backing rows for the adapter; every add, clear or remove here is followed by a notify call
     * so the recycler matches the list.
     */
    private List<RunnerObject> mRunners = new ArrayList<>();
    private LinearLayoutManager llm;
    @BindView(R.id.runners_rv)
    RecyclerView runners_rv;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Shown in the toolbar subtitle; it is seeded from the server in showRunners and moved by one
     * on each status change.
     */
    private int connected_runners = 0;
    private RunnersAdapters runnersAdapter;

    /**
     * Offset of the page to request, counted in runners: 0, 15, 30 and so on, stepped by
     * page_interval.
     */
    private int page_point = 0;
    private int visibleItemCount=0,totalItemCount=0,pastVisiblesItems=0;
    private int page_interval=15;
    /**
     * True from the start of a request until its success, error or timeout callback; while it is
     * set, scrolling asks for no new page.
     */
    private boolean loading;

    public String mSearchQuery = "";
    public ArrayList<String> mContactsPhoneNumbers;

    public static final String AVATAR2_IMAGE_URL = "https://images.example/image/runner/avatar1.png";
    public static final String LOCK_IMAGE_URL = "https://images.example/image/runner/password_icon.png";
    private static final int CONTACT_PICKER_REQUEST = 22;
    public SearchView searchView;
    @Override
    protected int getViewLayout() {
        return R.layout.fragment_runners;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which builds the search view and the add
        // and refresh items.
        setHasOptionsMenu(true);
        if (((MainActivity)mActivity).mToolbar != null) {
            ((MainActivity)mActivity).mToolbar.setTitle(getString(R.string.runners));
        }


        setRunnersAdapter();
    }

    private void setRunnersAdapter() {
        //Create adapter
        runnersAdapter = new RunnersAdapters(mActivity, mRunners, this,this);

        //Adapter linear layout manager for recycleView
        llm = new LinearLayoutManager(mActivity);
        runners_rv.addItemDecoration(new DividerItemDecoration(runners_rv.getContext(), DividerItemDecoration.VERTICAL));//Set line divider between the items
        runnersAdapter.setOnClick(this);

        //Set recycleView adapter
        runners_rv.setAdapter(runnersAdapter);
        runners_rv.setLayoutManager(llm);
        runners_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy) {
                // dy >= 0 skips upward scrolls, so only moving toward the end of the list can load
                // more.
                if(!loading && dy >= 0)
                {
                    visibleItemCount = llm.getChildCount();
                    totalItemCount = llm.getItemCount();
                    pastVisiblesItems = llm.findFirstVisibleItemPosition();

                    // Fires when the last row is on screen and the loaded count is a whole number
                    // of pages. With 30 runners, 30 % 15 == 0, so page_point goes from 15 to 30
                    // and the next page is asked for. With 22 runners, 22 % 15 == 7, so the last
                    // page came back short and no further request is made.
                    if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount && (mRunners.size() % page_interval == 0))
                    {
                        page_point += page_interval;
                        getRunners(false,false);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment starts again at the first page and recounts connected runners
        // from the reply. If rows are already shown, a full reload is asked for and the old rows
        // stay until the reply arrives. An empty list just gets the first page appended.
        page_point=0;
        connected_runners=0;
        getRunners(false, mRunners.size() > 0);
    }

    /**
     * hide_fab matters only on error, where it hides the main activity's runners button.
     * show_horizontal_progressBar marks a full reload: it resets the offset to 0, shows this
     * fragment's progress bar, and has the list cleared just before the new rows are added.
     * Otherwise the reply is appended as the next page.
     */
    private void getRunners(boolean hide_fab, boolean show_horizontal_progressBar) {
        loading = true;
        if(show_horizontal_progressBar)
        {
            page_point=0;
            progressBar.setVisibility(View.VISIBLE);
        }
        // The second argument is the negation of show_horizontal_progressBar, so the network
        // layer's own indicator is asked for only when this fragment's bar is not shown. The
        // offset is sent as a decimal string, e.g. "30", together with the current search text.
        NetworkDefaultImpl.getDefaultImpl(mActivity, !show_horizontal_progressBar).getRunners("all", page_point +"","",mSearchQuery, new ServerCallback<List<RunnerObject>>() {
            @Override
            public void onSuccess(ServerResponse<List<RunnerObject>> result) {
                // Clearing here rather than before the request keeps the old rows on screen until
                // the replacement rows are ready.
                if(show_horizontal_progressBar) {
                    if (mRunners != null)
                        mRunners.clear();
                    progressBar.setVisibility(View.INVISIBLE);
                }
                showRunners(result.getData());
            }

            @Override
            public void onErr(ServerResponse<List<RunnerObject>> serverResponse) {
                // loading is reset first, so later scrolls can retry even if the cleanup below
                // throws. A failed next page is asked for again on the next scroll; a reload
                // from offset 0 stays at 0.
                loading = false;
                page_point = Math.max(0, page_point - page_interval);
                try {
                    if(show_horizontal_progressBar)
                    {
                        if (mRunners != null)
                            mRunners.clear();
                        // Without this notify, the adapter would keep rows for items just removed
                        // from the list.
                        runnersAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    if(hide_fab)
                        ((MainActivity)mActivity).hideView(((MainActivity)mActivity).runnersFab, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTimeout(String method) {
                // A timeout on a full reload still empties the list, and the adapter with it.
                if(show_horizontal_progressBar)
                {
                    if (mRunners != null)
                        mRunners.clear();
                    runnersAdapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.INVISIBLE);
                }
                page_point = Math.max(0, page_point - page_interval);
                loading = false;
            }
        });
    }



    /**
     * Clears loading at the end, which lets scroll-driven paging continue after a successful
     * reply.
     */
    private void showRunners(final List<RunnerObject> data){
        if (((MainActivity)mActivity).mToolbar != null) {
            ((MainActivity)mActivity).mToolbar.setTitle(getString(R.string.runners));
        }

        if(data.size() > 0) {
            // The connected total is read from the first runner of the page, so an empty page
            // leaves the count as it was.
            connected_runners = data.get(0).getSum_connected();
        }
        for(RunnerObject runnerObject : data) {
            // Status 1 marks the runner as logged in; other values leave the flag as the server
            // object set it.
            if(runnerObject.getStatus() == 1) {
                runnerObject.setIs_logged(true);
            }

            if(runnerObject.getProfile_pic() == null || runnerObject.getProfile_pic().equals("")) {
                runnerObject.setProfile_pic(AVATAR2_IMAGE_URL);
            }
            // The real or default picture is saved in temp_runner_image before a locked path
            // (path_lock 1) replaces profile_pic with the lock icon, so the picture is still kept
            // on the object.
            runnerObject.setTemp_runner_image(runnerObject.getProfile_pic());
            //Show the lock image for runners with a locked path
            if(runnerObject.getPath_lock() == 1) {
                runnerObject.setProfile_pic(LOCK_IMAGE_URL);
            }
            runnerObject.setRunnerStatusParams(mActivity);
            mRunners.add(runnerObject);
        }

        if (((MainActivity)mActivity).mToolbar != null) {
            ((MainActivity)mActivity).mToolbar.setSubtitle(connected_runners + " " + getString(R.string.connected));
        }
        runnersAdapter.notifyDataSetChanged();
        loading = false;
    }



    @Override
    public void onStatusChanged(int isConnected) {

        // Any value other than 1 counts as a disconnect, so the count moves by exactly one either
        // way; e.g. with 3 connected, a report of 0 shows 2.
        if (isConnected == 1) {
            connected_runners++;
        } else {
            connected_runners--;
        }

        if (((MainActivity)mActivity).mToolbar != null) {
            ((MainActivity)mActivity).mToolbar.setSubtitle(connected_runners + " " + getString(R.string.connected));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already in the menu before inflating, so this fragment's items are not
        // added a second time when the menu is rebuilt.
        menu.clear();
        inflater.inflate(R.menu.runners_toolbar, menu);

        //search view
        SearchView searchView = (SearchView) menu.findItem(R.id.runner_search).getActionView();
        // The SearchView's inner text field is found by the framework id name so that its text and
        // hint colours can be set.
        final EditText txtSearch = searchView.findViewById(getResources().getIdentifier("android:id/search_src_text", null, null));
        txtSearch.setTextColor(ContextCompat.getColor(mActivity,R.color.colorPrimaryDark));
        txtSearch.setHint(getString(R.string.search));
        txtSearch.setHintTextColor(ContextCompat.getColor(mActivity,R.color.colorPrimaryDark));
        // Kept in the field so that the submit listener can clear its focus.
        this.searchView = searchView;
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                RunnersFragment.this.searchView.clearFocus();
                if(query != null) {
                    mSearchQuery = query;
                    getRunners(false, true);
                }
                return false;
            }
            // Every keystroke starts a full reload from offset 0 with the new text; returning
            // false leaves the SearchView's default handling in place.
            public boolean onQueryTextChange(String query) {
                if(query != null) {
                    mSearchQuery = query;
                    getRunners(false, true);
                }
                return false;
            }
        });
        //add runner
        MenuItem add_member = menu.findItem(R.id.app_bar_add);
        // Adding a runner happens in ContactsActivity; this list picks up the change through
        // onResume when the fragment is shown again.
        add_member.setOnMenuItemClickListener(menuItem -> {
            startActivity(new Intent(mActivity, ContactsActivity.class));
            return false;
        });

        //refresh runners
        MenuItem refresh = menu.findItem(R.id.app_bar_refresh);
        // The list and its adapter are cleared here. Because show_horizontal_progressBar is
        // false, the reload appends from offset 0 with the network layer's indicator.
        refresh.setOnMenuItemClickListener(menuItem -> {
            mRunners.clear();
            runnersAdapter.notifyDataSetChanged();
            page_point=0;
            connected_runners=0;
            getRunners(false,false);
            return false;
        });

    }





    /**
     * The result comes back to onActivityResult under CONTACT_PICKER_REQUEST, so the code must
     * match in both places.
     */
    private void openContactsPicker() {
        MultiContactPicker.Builder multiContactPickerBuilder = new MultiContactPicker.Builder(RunnersFragment.this)
                .hideScrollbar(false)
                .showTrack(true)
                .searchIconColor(Color.WHITE)
                .setChoiceMode(0)
                .handleColor(ContextCompat.getColor(mActivity, R.color.colorPrimary))
                .bubbleColor(ContextCompat.getColor(mActivity, R.color.colorPrimary))
                .bubbleTextColor(Color.WHITE)
                .setTitleText("Select Contacts")
                .setLoadingType(0)
                .limitToColumn(LimitColumn.NONE);

        multiContactPickerBuilder
                .setActivityAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in,android.R.anim.fade_out)
                .showPickerForResult(CONTACT_PICKER_REQUEST);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.e("MyTag","onActivityResult");
        if (requestCode == CONTACT_PICKER_REQUEST) {
            if(resultCode == Activity.RESULT_OK) {
                List<ContactResult> results = MultiContactPicker.obtainResult(intent);
                Log.e("MyTag",""+results.get(0).getDisplayName()+" 90909");
                Log.e("MyTag",""+results.get(0).getPhoneNumbers().get(0).getNumber());
                Log.e("MyTag",""+results.get(0).getPhoneNumbers().get(0).describeContents());
                Log.e("MyTag",""+results.get(0).getPhoneNumbers().get(0).getTypeLabel());
                // Only the first chosen contact and its first number are used. Dashes are removed,
                // so "12-34" is sent as "1234", and the message carries the manager's display name
                // from Prefs.
                sendRunnerInvitationSms(results.get(0).getPhoneNumbers().get(0).getNumber().replace("-",""),"link to Parcelo from "+Prefs.with(mActivity).getManager().getDisplay_name());
            }else{
                Log.e("MyTag","User closed the picker without selecting items.");
            }
        }
    }

    /**
     * The reply is only logged, and a timeout is ignored.
     */
    private void sendRunnerInvitationSms(String phone, String text) {
        NetworkDefaultImpl.getDefaultImpl(mActivity, true).sendRunnerInvitationSms(phone,text,"",new ServerCallback() {
            @Override
            public void onSuccess(ServerResponse result) {
                Log.e("sendRunnerInvitationSms","success");
            }

            @Override
            public void onErr(ServerResponse serverResponse) {
                Log.e("sendRunnerInvitationSms","error");
            }

            @Override
            public void onTimeout(String method) {

            }
        });
    }


    @Override
    public void onRunnerClicked(int position) {

        // Passes the runner's id, name, phone and position to the path screen, with the same fixed
        // is_new_couple and order_id_array values the options sheet sends; the flag suppresses the
        // transition animation.
        startActivity(new Intent(mActivity, RunnerPathActivity.class)
                        .putExtra("runner_id",mRunners.get(position).getRunner_id())
                        .putExtra("runner_name",mRunners.get(position).getRunner_name())
                        .putExtra("runner_phone",mRunners.get(position).getPhone())
                        .putExtra("runner_latitude",mRunners.get(position).getLatitude())
                        .putExtra("runner_longitude",mRunners.get(position).getLongitude())
                        .putExtra("is_new_couple",false)
                        .putExtra("order_id_array","0")
                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    @Override
    public void optionsClicked(final int position, View v) {
        if(mRunners != null) {
            // The runner is captured when the sheet opens, and removal later finds its row again,
            // since a search or refresh meanwhile can change the list.
            final RunnerObject runner = mRunners.get(position);
            // Sheet entries are matched by comparing each item's title with string resources, so
            // titles in R.menu.runner_options must equal those strings for an option to act.
            new BottomSheetBuilder(mActivity, R.style.AppTheme_BottomSheetDialog)
                    .setMode(0)
                    .setMenu(R.menu.runner_options)
                    .setItemClickListener(new BottomSheetItemClickListener() {
                        @Override
                        public void onBottomSheetItemClick(MenuItem item) {
                            if(item.getTitle().equals(RunnersFragment.this.getResources().getString(R.string.remove_runner))) {
                                Log.e("RunnerDebug","id = " + runner.getRunner_id());
                                NetworkDefaultImpl.getDefaultImpl(mActivity, true).deleteBranchRunner(runner.getRunner_id(), new ServerCallback() {
                                    @Override
                                    public void onSuccess(ServerResponse result) {
                                        // The row is found again with indexOf, which relies on
                                        // RunnerObject's equals. If the runner is no longer
                                        // listed, e.g. after a reload, only the toast is shown.
                                        int index = mRunners.indexOf(runner);
                                        if (index >= 0) {
                                            mRunners.remove(index);
                                            runnersAdapter.notifyItemRemoved(index);
                                            // Rebinds the rows after the removed one so that the
                                            // positions they report in later clicks match their
                                            // new places.
                                            runnersAdapter.notifyItemRangeChanged(index, mRunners.size());
                                        }
                                        Toast.makeText(mActivity, getString(R.string.runner_removed_success),Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onErr(ServerResponse serverResponse) {
                                        // Uses the server's message when it has one, and falls
                                        // back to a generic error string otherwise.
                                        if(serverResponse.getMsg()!=null) {
                                            Log.e("RunnerDebug","msg = " + serverResponse.getMsg());
                                            Toast.makeText(mActivity, serverResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mActivity, getString(R.string.server_error),Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onTimeout(String method) {

                                    }
                                });
                            }
                            else if(item.getTitle().equals(RunnersFragment.this.getResources().getString(R.string.runner_path))) {
                                // Same extras as onRunnerClicked, but without the no-animation
                                // flag.
                                startActivity(new Intent(mActivity, RunnerPathActivity.class)
                                        .putExtra("runner_id",runner.getRunner_id())
                                        .putExtra("runner_name",runner.getRunner_name())
                                        .putExtra("runner_phone",runner.getPhone())
                                        .putExtra("runner_latitude",runner.getLatitude())
                                        .putExtra("runner_longitude",runner.getLongitude())
                                        .putExtra("is_new_couple",false)
                                        .putExtra("order_id_array","0"));
                            }
                            else if(item.getTitle().equals(RunnersFragment.this.getResources().getString(R.string.call_to_runner))) {

                            }
                        }
                    })
                    .createDialog()
                    .show();
        }
    }
}
