/*
 * Shows one runner's ordered stops as a reorderable list and draws the route on a map in a bottom
 * sheet. The manager can reorder stops, have the server recalculate or optimize the order, save
 * the path, or couple new orders to the runner. onCreate either fetches the path from the server
 * or parses a suggested path from the intent; both feed createPathForListView, which folds
 * consecutive stops at one restaurant into a single row through AppConstants.shrinkPath. Before
 * each request, createPathAndOrderJson unfolds mPathArray and builds the JSON the server expects.
 * Most server replies either rebuild the list or close the screen through openMainActivity with a
 * message, and requestDirection draws only after onMapReady has set mMap.
 */
package com.galledex.manager.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.model.Step;
import com.akexorcist.googledirection.request.DirectionDestinationRequest;
import com.akexorcist.googledirection.request.DirectionRequest;
import com.akexorcist.googledirection.util.DirectionConverter;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.mingle.sweetpick.CustomDelegate;
import com.mingle.sweetpick.SweetSheet;
import com.galledex.manager.R;
import com.galledex.manager.adapters.RunnerPathListAdapter;
import com.galledex.manager.helpers.AppConstants;
import com.galledex.manager.helpers.OnPathListChangedListener;
import com.galledex.manager.helpers.OnStartDragListener;
import com.galledex.manager.helpers.SimpleItemTouchHelperCallback;
import com.galledex.manager.models.RunnerPathDetails;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.network.ServerStringCallback;
import com.galledex.manager.network.body.CoupleManuallyBody;
import com.galledex.manager.preferences.Prefs;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the map-ready callback for the route map and as the adapter's drag hooks. onStartDrag
 * begins a drag and onDragDismissed regroups rows after a move.
 */
public class RunnerPathActivity extends BaseActivitys
    implements OnMapReadyCallback, OnPathListChangedListener,
    OnStartDragListener, RunnerPathListAdapter.DragDismissed {

    @BindView(R.id.pathToolbar)
    Toolbar toolbar;
    /**
     * order_id_array is sent to the server and is forced to "0" when the screen edits an existing
     * path; coupleOrChange later reads that "0" to choose the change request. order_array keeps
     * the intent value as read and is parsed as a JSON object in createPathForListView. path holds
     * the last JSON built by createPathAndOrderJson.
     */
    String path, order_id_array, order_array, runner_phone, runner_name;
    @BindView(R.id.optimize_button)
    Button optimize_button;
    @BindView(R.id.couple_button)
    Button couple_or_change_path;
    /**
     * Hidden by createPathForListView when the folded path is at most two rows and starts with a
     * restaurant stop.
     */
    @BindView(R.id.change_button)
    Button change_path;
    /**
     * Made visible only by createPathForListView, and only when the raw stop count is exactly
     * twice the key count of order_array.
     */
    @BindView(R.id.force_couple_button)
    Button force_couple;
    /**
     * Made visible by showRunnerFreeTV when the server reports the runner as free.
     */
    @BindView(R.id.runner_freeTV)
    TextView runner_freeTV;
    /**
     * menu_ly and right_labels are revealed only after requestRunnerPath receives a real path.
     */
    @BindView(R.id.menu_ly)
    LinearLayout menu_ly;
    @BindView(R.id.right_labels)
    FloatingActionsMenu right_labels;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RunnerPathListAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Bottom sheet that holds the map view; drawPath and optimizePath flip it open or closed with
     * toggle.
     */
    private SweetSheet mSweetSheet;
    /**
     * Stays null until onMapReady runs, and the direction callback draws on it.
     */
    private GoogleMap mMap;

    private RelativeLayout rl;

    /**
     * Only the optimization item is ever assigned, in onCreateOptionsMenu. A suggested path
     * reaches createPathForListView during onCreate, before the menu exists, which is why that
     * method checks the item for null.
     */
    MenuItem mOptimizationMenuItem, mPolygonMenuItem, mCompletePathMenuItem;

    /**
     * Rows in folded form, exactly as the adapter shows them. Type 1 rows are restaurant stops
     * that carry a restaurant id and name; other types are client stops. A folded row keeps its
     * hidden rows in getContractedPath. onDragDismissed replaces this reference with the adapter's
     * list.
     */
    List<RunnerPathDetails> mPathArray = new ArrayList<>();

    /**
     * Chooses the request used by calcPathOnClick: "0" sends changePath and any other value sends
     * coupleManually.
     */
    String is_couple = "1"; // 0 = no couples, 1 = yes couples
    /**
     * Action words sent to the server to pick the operation; RUNNER_IS_FREE is compared with the
     * message text of the path reply.
     */
    String CALCULATE = "calc";
    String CHANGE = "change";
    String COUPLE = "couple";
    String RUNNER_IS_FREE = "runner is free";

    /**
     * When true, the server fetch is skipped and the optimization menu item is never shown.
     */
    boolean isAlgoSuggestion = false;
    /**
     * Extra that carries the result text to MainActivity through openMainActivity.
     */
    public static final String EXTRA_ORDERS_ACTIVITY_MESSAGE = "order_activity_message";

    public static final String EXTRA_RUNNER_LATITUDE = "runner_latitude";
    public static final String EXTRA_RUNNER_LONGITUDE = "runner_longitude";
    public static final String EXTRA_RUNNER_ID = "runner_id";
    public static final String EXTRA_RUNNER_PHONE = "runner_phone";
    public static final String EXTRA_RUNNER_NAME = "runner_name";
    public static final String EXTRA_IS_NEW_COUPLE = "is_new_couple";
    public static final String EXTRA_ALGO_SUGGEST = "algoSuggest";

    @Override
    protected int getViewLayout() {
        return R.layout.activity_runner_path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A suggested path counts only if the extra is present and holds a non-null string.
        if (getIntent().hasExtra(EXTRA_ALGO_SUGGEST) && getIntent().getStringExtra(EXTRA_ALGO_SUGGEST) != null)
            isAlgoSuggestion = true;

        order_id_array = getIntent().getStringExtra("order_id_array");
        order_array = getIntent().getStringExtra("order_id_array");
        runner_phone = getIntent().getStringExtra(EXTRA_RUNNER_PHONE);
        runner_name = getIntent().getStringExtra(EXTRA_RUNNER_NAME);
        setToolbar();

        // Without the new-couple flag, the screen edits an existing path. The main button becomes
        // a save button, and both order_id_array and is_couple become "0", which routes later
        // requests to changePath.
        if (!getIntent().getBooleanExtra(EXTRA_IS_NEW_COUPLE, false)) {
            couple_or_change_path.setText(getString(R.string.save_path));
            order_id_array = "0";
            is_couple = "0";
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.path_list_view);
        // Row count and content change when groups expand, collapse or are reordered, so fixed
        // size is off.
        mRecyclerView.setHasFixedSize(false);

        // use a linear layout manager

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Runs when a row's expand toggle is tapped and receives that row's order id; an id of 0
        // is ignored. It switches a restaurant group between its folded row and its separate rows
        // by building a new list and then copying it into mPathArray.
        mAdapter = new RunnerPathListAdapter(mPathArray, this, this, this,
         orderId -> {
            if (orderId != 0) {
                // getPositionByOrderId compares only type 1 rows, so the tap is expected to come
                // from a restaurant row.
                int orderOrResPosition = getPositionByOrderId(orderId + "");
                List<RunnerPathDetails> runnerPathDetailsList = new ArrayList<>();

                ArrayList<RunnerPathDetails> contractedPath = mPathArray.get(orderOrResPosition).getContractedPath();

                boolean doCollapse = false;

                // Expand branch: the row holds folded stops. Each stored stop is inserted at the
                // same index, so the stops end up in reverse order ahead of the head row. For
                // example, stored [A, B] at position 3 gives B at 3, A at 4 and the head row at 5.
                if (contractedPath.size() > 0) { //expand res route
                    doCollapse = true;

                    // The head row drops its stored group before copying, so it no longer counts
                    // as folded.
                    mPathArray.get(orderOrResPosition).setContractedPath(null);
                    mPathArray.get(orderOrResPosition).setContractedExpandable(View.GONE);

                    runnerPathDetailsList.addAll(mPathArray);

                    for (int i = 0; i < contractedPath.size(); i++) {
                        runnerPathDetailsList.add(orderOrResPosition, contractedPath.get(i));
                        // Each inserted row hides its toggle, and only the row that finishes at
                        // the tapped position gets it back after the loop.
                        runnerPathDetailsList.get(orderOrResPosition).setContractedExpandable(View.GONE);
                    }

                    // The row now at the tapped position is the last one inserted; it carries the
                    // toggle with the expanded rotation and an empty count label.
                    runnerPathDetailsList.get(orderOrResPosition).setContractedExpandable(View.VISIBLE);
                    runnerPathDetailsList.get(orderOrResPosition).setExpandableRotation(270);
                    runnerPathDetailsList.get(orderOrResPosition).setContracted("");
                } else { //collapse res route
                    // Collapse branch: this runs only when the next row is another stop at the
                    // same restaurant. Otherwise doCollapse stays false and the list is left as it
                    // was.
                    if (mPathArray.get(orderOrResPosition + 1).getType() == 1
                        && mPathArray.get(orderOrResPosition + 1).getRest_id() == mPathArray.get(orderOrResPosition).getRest_id()) {
                        doCollapse = true;

                        ArrayList<RunnerPathDetails> collected = new ArrayList<>();

                        // Once rows are collected, the first row that does not match sets resOpen.
                        // After that, later rows for the same restaurant stay separate, so only
                        // the unbroken run right after the tapped row is folded. For example, in
                        // [R1, R2, R3, C, R4] at one restaurant, tapping R1 folds R2 and R3 but
                        // not R4.
                        boolean resOpen = false;
                        for (int i = 0; i < mPathArray.size(); i++) {
                            if (!resOpen && i > orderOrResPosition && mPathArray.get(i).getType() == 1
                                && mPathArray.get(i).getRest_id() == mPathArray.get(orderOrResPosition).getRest_id()) {
                                // A matching row that is itself folded gives up its stored rows
                                // first, so a nested group flattens into the new one.
                                collected.addAll(mPathArray.get(i).getContractedPath());
                                mPathArray.get(i).setContractedPath(null);
                                collected.add(mPathArray.get(i));
                                continue;
                            }
                            mPathArray.get(i).setExpandableRotation(View.GONE);
                            runnerPathDetailsList.add(mPathArray.get(i));
                            if (collected.size() > 0) resOpen = true;
                        }

                        // The count label includes the tapped row itself, so two collected rows
                        // give "x3".
                        runnerPathDetailsList.get(orderOrResPosition).setContractedPath(collected);
                        runnerPathDetailsList.get(orderOrResPosition).setContractedExpandable(View.VISIBLE);
                        runnerPathDetailsList.get(orderOrResPosition).setContracted("x" + (collected.size() + 1));
                    }

                    // Only in the collapse branch, a stored type of 2 hides the tapped row's
                    // toggle. The default when nothing is stored is 1.
                    int freelancerType = Prefs.with(this).getInt("type", 1);
                    if (freelancerType == 2)
                        runnerPathDetailsList.get(orderOrResPosition).setContractedExpandable(View.GONE);
                }

                // mPathArray is cleared and refilled instead of reassigned, so the list object
                // handed to the adapter constructor stays the same.
                if (doCollapse) {
                    mPathArray.clear();

                    mPathArray.addAll(runnerPathDetailsList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mAdapter.setOnDragDismissedListener(this);

        // The touch callback wraps the adapter; onStartDrag hands the dragged holder to this
        // helper.
        ItemTouchHelper.Callback callback =
            new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        mRecyclerView.addItemDecoration(
            new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.GrayText)
                .size(5).build());

        // 3. set adapter
        mRecyclerView.setAdapter(mAdapter);
        rl = findViewById(R.id.rl);

        // Must run after rl is found, because the bottom sheet is built on that layout.
        setupCustomView();

        // The server reply reaches createPathForListView through its callback; a suggestion is
        // parsed here and shown at once.
        if (!isAlgoSuggestion) {
            requestRunnerPath();
        } else {
            String algoSuggest = getIntent().getStringExtra(EXTRA_ALGO_SUGGEST);
            List<RunnerPathDetails> runnerPathDetailsList = null;
            Gson gson = new Gson();

            if(algoSuggest != null){
                // After Gson parsing, each row's str_ creation, ready and finish-estimate values
                // are copied into the matching fields through their setters before display.
                runnerPathDetailsList = gson.fromJson(algoSuggest, new TypeToken<List<RunnerPathDetails>>() {}.getType());

                for(int i = 0; i < runnerPathDetailsList.size(); i++){
                    runnerPathDetailsList.get(i).setCreation_time(runnerPathDetailsList.get(i).getStr_creation_time());
                    runnerPathDetailsList.get(i).setOrder_ready(runnerPathDetailsList.get(i).getStr_order_ready());
                    runnerPathDetailsList.get(i).setFinish_estimated_time(runnerPathDetailsList.get(i).getStr_finish_estimated_time());
                }
            }

            createPathForListView(runnerPathDetailsList);
        }
    }

    private void setToolbar() {
        toolbar.setTitle(getString(R.string.path));
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        // The runner's name from the intent appears as the subtitle under the fixed path title.
        toolbar.setSubtitle(runner_name);
        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.runner_path_menu, menu);

        // Only the optimization item is wired. Returning false leaves the click unconsumed, so
        // normal menu dispatch still goes on after optimizePath starts.
        mOptimizationMenuItem = menu.findItem(R.id.app_bar_optimization);

        mOptimizationMenuItem.setOnMenuItemClickListener(item -> {
            optimizePath();

            return false;
        });

        return true;
    }

    /**
     * Gson parses a JSON array text into path rows, which is how every server path reply is read.
     */
    private List<RunnerPathDetails> convertFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<ArrayList<RunnerPathDetails>>() {
        }.getType());
    }

    /**
     * Replaces the list with a newly received path. The raw stop count is taken before folding,
     * because shrinkPath merges restaurant rows and the force-couple check needs the unfolded
     * count.
     */
    public void createPathForListView(List<RunnerPathDetails> runnerPathObj) {
        mPathArray.clear();
        int totalPickupsAndDeliveries = runnerPathObj.size();
        List<RunnerPathDetails> pathListView = AppConstants.shrinkPath(runnerPathObj, this);
        mPathArray.addAll(pathListView);
        mAdapter.notifyDataSetChanged();

        // For a folded path of at most two rows that starts with a restaurant stop, the change
        // button is hidden. The couple or save button is hidden for an existing path but shown for
        // a new couple.
        if (mPathArray.size() <= 2 && mPathArray.get(0).getType() == 1 && !getIntent().getBooleanExtra(EXTRA_IS_NEW_COUPLE, false)) {
            change_path.setVisibility(View.GONE);
            couple_or_change_path.setVisibility(View.GONE);
        } else if (mPathArray.size() <= 2 && mPathArray.get(0).getType() == 1 && getIntent().getBooleanExtra(EXTRA_IS_NEW_COUPLE, false)) {
            change_path.setVisibility(View.GONE);
            couple_or_change_path.setVisibility(View.VISIBLE);
        }

        if (!isAlgoSuggestion) {
            // The optimization item appears only for a fetched path with more than two rows, or
            // with exactly two rows when the first is of type 2.
            if(mPathArray.size() >= 2 && ((mPathArray.size() > 2 || (mPathArray.size() == 2 && mPathArray.get(0).getType() == 2 && mPathArray.get(0).getType() == 2)))) {
                if(mOptimizationMenuItem != null){
                    mOptimizationMenuItem.setVisible(true);
                }
            }
        }

        // Force coupling is offered only when the raw stop count is exactly twice the number of
        // keys in order_array. For example, 3 keys and 6 stops show the button. A parse failure is
        // only logged and leaves the button as it was.
        if(getIntent().getBooleanExtra(EXTRA_IS_NEW_COUPLE, false)){
            JSONObject jsonObject;

            try {
                jsonObject = new JSONObject(order_array);
                int couplesLength = jsonObject.length();

                if (couplesLength > 0 && totalPickupsAndDeliveries == (couplesLength * 2)) {
                    force_couple.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDragDismissed(List<RunnerPathDetails> pathArray, int position) {
        List<Integer> removedPositionList = new ArrayList<>();
        // Adopts the adapter's reordered list, so later edits and requests use the dragged order.
        mPathArray = pathArray;

        // Both loops stop one short of the end because the inner check reads j + 1. Rows already
        // folded into an earlier group are skipped.
        for (int i = 0; i < mPathArray.size() - 1; i++) {
            if (removedPositionList.contains(i)) continue;
            // Limits each run to one toggle: only the first matching pair in a run is marked
            // expandable and labelled.
            boolean isContracted = false;

            for (int j = i; j < mPathArray.size() - 1; j++) {
                if (mPathArray.get(j).getType() == 1 && (mPathArray.get(j + 1).getType() == 1
                    && mPathArray.get(j).getRest_id() == mPathArray.get(j + 1).getRest_id())) {
                    // A pair is marked only when the next row carries no folded group of its own.
                    if (!isContracted && mPathArray.get(j + 1).getContractedPath().size() == 0) {
                        isContracted = true;
                        mPathArray.get(j).setContractedExpandable(View.VISIBLE);

                        // A row that already stores folded stops gets a count label and the
                        // collapsed rotation; for example, two stored stops give "X3". Otherwise
                        // it gets an empty label and the expanded rotation.
                        if (mPathArray.get(j).getContractedPath().size() > 0) {
                            mPathArray.get(j).setContracted("X" + (mPathArray.get(j).getContractedPath().size() + 1));
                            mPathArray.get(j).setExpandableRotation(90);
                        } else {
                            mPathArray.get(j).setContracted("");
                            mPathArray.get(j).setExpandableRotation(270);
                        }
                    }

                    // Recording j stops the outer loop from starting a new group at a row already
                    // inside this run.
                    removedPositionList.add(j);
                } else if (mPathArray.get(j).getContractedPath().size() == 0) {
                    mPathArray.get(j).setContractedExpandable(View.GONE);
                    break;
                }

                // A stored type of 2 hides the toggle on every row the walk visits without
                // breaking.
                int freelancerType = Prefs.with(RunnerPathActivity.this).getInt("type", 1);
                if (freelancerType == 2) {
                    mPathArray.get(j).setContractedExpandable(View.GONE);
                }
            }
        }

        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface BtnClickListener {
        void onBtnClick(int orderId);
    }

    /**
     * Fetches the path for the runner in the intent. It sends order_id_array ("0" for an existing
     * path) and the branch manager id from preferences, which is empty if unset.
     */
    public void requestRunnerPath() {
        NetworkDefaultImpl.getDefaultImpl(RunnerPathActivity.this, true).
            getJsonRunnerPath(getIntent().getStringExtra(EXTRA_RUNNER_ID), order_id_array, Prefs.with(RunnerPathActivity.this).getString("branch_manager_id", ""), new ServerCallback<JsonElement>() {
                @Override
                public void onSuccess(ServerResponse<JsonElement> response) {
                    try {
                        // The "runner is free" message shows the notice and leaves the list empty.
                        // Any other success reply must carry a JSON array, and a parse failure
                        // shows the server error snackbar.
                        if (response.getMsg() != null && response.getMsg().equals(RUNNER_IS_FREE)) {
                            showRunnerFreeTV();
                        } else {
                            menu_ly.setVisibility(View.VISIBLE);
                            right_labels.setVisibility(View.VISIBLE);
                            createPathForListView(convertFromJson(response.getData().getAsJsonArray().toString()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showSnackBarMessage(getString(R.string.server_error), Color.RED);
                    }
                }

                @Override
                public void onErr(ServerResponse<JsonElement> response) {
                    try {
                        // "you are not logged in" logs out and "status changed" returns to the
                        // main screen. Other messages do nothing, and a null message throws inside
                        // the try and is only logged. Timeouts are ignored.
                        if (response.getMsg().equals("you are not logged in")) {
                            logout(false, false);
                        }else if (response.getMsg().equals("status changed"))
                            openMainActivity("status changed");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTimeout(String message) {

                }
            }
        );
    }

    /**
     * Unfolds the list to one entry per stop and serialises it with Gson, then re-reads it with
     * org.json. It returns two JSON object strings whose keys count up as "0", "1" and so on: the
     * path gives type and order id per stop in order, and the orders list holds each distinct
     * order id in first-seen order. For example, stops 7, 9, 7, 9 give four path entries and
     * orders {"0":"7","1":"9"}. It returns null if the JSON cannot be read.
     */
    public ArrayList<String> createPathAndOrderJson() {
        try {
            Gson gson = new Gson();
            // The assignment inside the log call also stores the unfolded JSON in the path field.
            Log.e("jsonPath", path = gson.toJson(AppConstants.unShrinkPath(mPathArray)));

            JSONArray orderArray = new JSONArray(path);
            JSONObject pathJson = new JSONObject();
            JSONObject orderIdsJson = new JSONObject();

            ArrayList<String> orderIds = new ArrayList<>();

            for (int i = 0; i < orderArray.length(); i++) {
                JSONObject orderObject = new JSONObject(orderArray.get(i).toString());

                if (!orderIds.contains(orderObject.getString("order_id"))) {
                    orderIds.add(orderObject.getString("order_id"));
                    // The key is the current key count, so keys stay gapless even when repeated
                    // order ids are skipped.
                    orderIdsJson.put(orderIdsJson.length() + "", orderObject.getString("order_id"));
                }

                JSONObject orderType = new JSONObject();
                orderType.put("type", orderObject.getString("type"));
                orderType.put("order_id", orderObject.getString("order_id"));

                pathJson.put(i + "", orderType);
            }

            ArrayList<String> jsonArray = new ArrayList<>();
            jsonArray.add(pathJson.toString());
            jsonArray.add(orderIdsJson.toString());

            return jsonArray;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the current order to the server. When order_id_array is "0", the screen is editing an
     * existing path, so changePath goes out with both JSON strings. Otherwise coupleManually sends
     * the path, the original order ids and the forced flag. Both success replies go through
     * handleOnSuccessResult.
     */
    public void coupleOrChange(int isForced) {
        final ArrayList<String> paths = createPathAndOrderJson();

        Log.e("path order", paths.get(0));
        Log.e("order array", paths.get(1));

        if (paths.get(0).length() > 0) {
            if (order_id_array.equals("0")) {
                NetworkDefaultImpl.getDefaultImpl(RunnerPathActivity.this, true).
                    changePath(CHANGE, getIntent().getStringExtra(EXTRA_RUNNER_ID), paths.get(0), paths.get(1), Prefs.with(RunnerPathActivity.this).getString("branch_manager_id", ""), new ServerCallback<JsonElement>() {
                        @Override
                        public void onSuccess(ServerResponse<JsonElement> response) {
                            try {
                                // A null message or any exception in handling is only logged, and
                                // the screen stays open.
                                handleOnSuccessResult(response.getMsg());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onErr(ServerResponse<JsonElement> response) {
                            try {
                                // If handling throws, for example on a null message, the screen
                                // falls back to main with a generic error.
                                handleErrorResponse(response.getMsg());
                            } catch (Exception e) {
                                e.printStackTrace();
                                openMainActivity("error, please try again");
                            }
                        }

                        @Override
                        public void onTimeout(String message) {

                        }
                    }
                );
            } else {
                CoupleManuallyBody body = new CoupleManuallyBody();
                body.bm_id = Prefs.with(RunnerPathActivity.this).getString("branch_manager_id", "");
                body.order_id_array = order_id_array;
                body.path_order = paths.get(0);
                body.runner_id = getIntent().getStringExtra(EXTRA_RUNNER_ID);
                body.couple_or_calc = COUPLE;
                // isForced is 1 from the force button and 0 from the couple or save button.
                body.is_forced = isForced + "";

                NetworkDefaultImpl.getDefaultImpl(RunnerPathActivity.this, true).
                    coupleManually(body, new ServerCallback<JsonElement>() {
                        @Override
                        public void onSuccess(ServerResponse<JsonElement> response) {
                            try {
                                handleOnSuccessResult(response.getMsg());
                            } catch (Exception e) {
                                // On a failure in success handling, only the server message is
                                // logged.
                                Log.e("success msg", response.getMsg());
                            }
                        }

                        @Override
                        public void onErr(ServerResponse<JsonElement> response) {
                            try {
                                // The failure event is logged before handling. An "unable to
                                // assign" reply stays on screen as a red snackbar, other messages
                                // go to handleErrorResponse, and a null message falls into the
                                // catch and returns to main.
                                Intercom.client().logEvent("assign delivery failed");

                                if (response.getMsg().contains("unable to assign")) showSnackBarMessage(response.getMsg(), Color.RED);
                                else handleErrorResponse(response.getMsg());
                            } catch (Exception e) {
                                e.printStackTrace();
                                openMainActivity("error, please try again");
                            }
                        }

                        @Override
                        public void onTimeout(String message) {

                        }
                    }
                );
            }
        }
    }

    /**
     * Asks the server to recalculate timing for the current order and, unlike coupleOrChange,
     * keeps the screen open. The reply array replaces the list, while "illegal path" only shows a
     * snackbar. is_couple chooses between changePath and coupleManually, and the latter never
     * sends a forced flag here.
     */
    public void calcPathOnClick(View v) {
        final ArrayList<String> paths = createPathAndOrderJson();

        if (is_couple.equals("0")) {
            NetworkDefaultImpl.getDefaultImpl(RunnerPathActivity.this, true).
                changePath(CALCULATE, getIntent().getStringExtra(EXTRA_RUNNER_ID), paths.get(0), paths.get(1), Prefs.with(RunnerPathActivity.this).getString("branch_manager_id", ""), new ServerCallback<JsonElement>() {
                    @Override
                    public void onSuccess(ServerResponse<JsonElement> response) {
                        try {
                            if (response.getMsg() != null && response.getMsg().equals("illegal path")) {
                                showSnackBarMessage(getString(R.string.illegal_path), Color.RED);
                            } else {
                                createPathForListView(convertFromJson(response.getData().getAsJsonArray().toString()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErr(ServerResponse<JsonElement> response) {
                        try {
                            if (response.getMsg().contains("unable to assign")) showSnackBarMessage(response.getMsg(), Color.RED);
                            else handleErrorResponse(response.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            openMainActivity("error, please try again");
                        }
                    }

                    @Override
                    public void onTimeout(String message) {

                    }
                }
            );
        } else {
            CoupleManuallyBody body = new CoupleManuallyBody();
            body.bm_id = Prefs.with(RunnerPathActivity.this).getString("branch_manager_id", "");
            body.order_id_array = order_id_array;
            body.path_order = paths.get(0);
            body.runner_id = getIntent().getStringExtra(EXTRA_RUNNER_ID);
            body.couple_or_calc = CALCULATE;
            body.is_forced = "0"; // 0 / 1

            NetworkDefaultImpl.getDefaultImpl(RunnerPathActivity.this, true).
                coupleManually(body, new ServerCallback<JsonElement>() {
                    @Override
                    public void onSuccess(ServerResponse<JsonElement> response) {
                        try {
                            if (response.getMsg() != null && response.getMsg().equals("illegal path")) {
                                showSnackBarMessage(getString(R.string.illegal_path), Color.RED);
                            } else {
                                createPathForListView(convertFromJson(response.getData().getAsJsonArray().toString()));
                            }
                        } catch (Exception e) {
                            // In the couple branch, a parse failure only logs the server message.
                            Log.e("success msg", response.getMsg());
                        }
                    }

                    @Override
                    public void onErr(ServerResponse<JsonElement> response) {
                        try {
                            if (response.getMsg().contains("unable to assign")) showSnackBarMessage(response.getMsg(), Color.RED);
                            else handleErrorResponse(response.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            openMainActivity("error, please try again");
                        }
                    }

                    @Override
                    public void onTimeout(String message) {

                    }
                }
            );
        }
    }

    public void showRunnerFreeTV() {
        runner_freeTV.setVisibility(View.VISIBLE);
    }

    /**
     * Dials the runner's phone from the intent directly with ACTION_CALL. From Android M onward
     * this needs the CALL_PHONE runtime permission; when it is missing, the method asks for it
     * with request code 1, shows a toast if a rationale is due, and places no call in that branch.
     */
    public void call(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) ==
                PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + runner_phone));
                startActivity(intent);
            } else {
                if (shouldShowRequestPermissionRationale(
                    Manifest.permission.CALL_PHONE)) {
                    Toast
                        .makeText(
                            this,
                            "You did't granted a PERMISSION!!",
                            Toast.LENGTH_LONG)
                        .show();
                }
                requestPermissions(
                    new String[] { Manifest.permission.CALL_PHONE },
                    1);
            }
        } else {
            // Below Android M the permission comes with installation, so the call starts directly.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + runner_phone));
            startActivity(intent);
        }
    }

    @Override
    public void onPathListChanged(List<RunnerPathDetails> pathArray) {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // couple btn click
    public void forceCouple(View view) {
        // Sends is_forced "1"; only the coupleManually branch of coupleOrChange sends this flag.
        coupleOrChange(1);
    }

    public void coupleOrSavePath(View view) {
        // Sends is_forced "0", which either couples the new orders or saves an edited path.
        coupleOrChange(0);
    }

    /**
     * Maps an exact, case-sensitive success message to an outcome. "coupled successfully", "path
     * changed", "push sent" and "delivery locked" return to main with the same text. "illegal
     * path" and any text containing "Unable to assign" keep the screen and show a snackbar. Any
     * other text returns with a generic error, and a null message throws and is only logged.
     */
    public void handleOnSuccessResult(String message){
        try {
            if (message.equals("coupled successfully")) {
                // The success event is logged only for coupling and push sent, not for path
                // changes.
                Intercom.client().logEvent("assign delivery success");
                openMainActivity("coupled successfully");
            } else if (message.equals("path changed")) {
                openMainActivity("path changed");
            } else if (message.equals("push sent")) {
                Intercom.client().logEvent("assign delivery success");
                openMainActivity("push sent");
            } else if (message.equals("illegal path")) {
                showSnackBarMessage(getString(R.string.illegal_path), Color.RED);
            } else if (message.equals("delivery locked")) {
                openMainActivity("delivery locked");
            } else if(message.contains("Unable to assign")){
                showSnackBarMessage(message, Color.WHITE);
            } else {
                openMainActivity("error, please try again");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.optimize_button)
    public void optimizePath(){
        NetworkDefaultImpl.getDefaultImpl(RunnerPathActivity.this, true).optimizeRouteWithConstraints(AppConstants.unShrinkPath(mPathArray), new ServerStringCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("moshikoy", "onSuccess -> " + response);
                createPathForListView(convertFromJson(response));
                mSweetSheet.toggle();
                requestDirection(mPathArray);
            }

            @Override
            public void onErr(String response) {
                Log.e("moshikoy", "onErr -> " + response.toString());
            }

            @Override
            public void onTimeout(String message) {

            }
        });
    }

    /**
     * Always ends on the main screen. A null message becomes a generic error; "you are not logged
     * in" logs out first and passes an empty message; any other text is passed on unchanged.
     */
    private void handleErrorResponse(String msg) {
        String message = msg;

        if (msg != null) {
            if (msg.equals("you are not logged in")) {
                logout(false, false);
                message = "";
            }
        } else {
            message = "error, please try again";
        }

        openMainActivity(message);
    }

    private void openMainActivity(String message) {
        Intent intent = new Intent(RunnerPathActivity.this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so MainActivity starts
        // alone and back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(EXTRA_ORDERS_ACTIVITY_MESSAGE, message);
        startActivity(intent);
        finish();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    // ----------------------------------------------- Directions ------------------------------------------------

    public void requestDirection(List<RunnerPathDetails> path) {
        DirectionDestinationRequest destinationRequest = GoogleDirection.withServerKey(getString(R.string.google_maps_key))
            .from(new LatLng(getIntent().getDoubleExtra(EXTRA_RUNNER_LATITUDE,
                Prefs.with(RunnerPathActivity.this).getFloat("center_branch_lat", 0)),
                getIntent().getDoubleExtra(EXTRA_RUNNER_LONGITUDE,
                    Prefs.with(RunnerPathActivity.this).getFloat("center_branch_long",
                        0))));

        // Assigned only when the loop reaches the last stop.
        DirectionRequest request = null;

        for (int i = 0; i < path.size(); i++) {
            if (i == path.size() - 1) {
                request = destinationRequest
                    .to(new LatLng(path.get(i).getLatitude(),
                        path.get(i)
                            .getLongitude()));
            } else {
                destinationRequest = destinationRequest
                    .and(new LatLng(path.get(i).getLatitude(),
                        path.get(i).getLongitude()));
            }
        }

        request
        .transportMode("driving")
        .execute(new DirectionCallback() {
            @Override
            public void onDirectionSuccess(Direction direction, String rawBody) {
                // A non-OK status draws nothing and leaves the previous map content as it was.
                if (direction.isOK()) {
                    // Old markers and lines are removed before the redraw, so repeated requests do
                    // not pile up.
                    mMap.clear();

                    Route route = direction.getRouteList().get(0);
                    int legCount = route.getLegList().size();
                    // Counts suppressed markers so the visible numbers stay consecutive. For
                    // example, with stops [R, R at the same spot, C], leg 1 marks R as ".1", leg 2
                    // suppresses the duplicate R and raises the count to 1, and the final stop C
                    // is labelled ".2".
                    int markSkipper = 0;

                    for (int index = 0; index < legCount; index++) {
                        Leg leg = route.getLegList().get(index);
                        // Each leg inflates its own marker layout, which is later drawn into a
                        // separate bitmap.
                        LayoutInflater inflater =
                            (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater
                            .inflate(R.layout.custom_route_marker, null);

                        TextView num_txt = layout.findViewById(R.id.num_txt);
                        LinearLayout info_layout = layout.findViewById(R.id.info_layout);
                        TextView name_txt = layout.findViewById(R.id.name_txt);
                        TextView etaMarkerTv = layout.findViewById(R.id.etaMarkerTv);
                        TextView etaGapTv = layout.findViewById(R.id.etaGapTv);

                        // Leg 0 starts at the runner's position, which gets a fixed icon instead
                        // of a numbered marker.
                        if(index == 0){
                            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.my_place);
                            MarkerOptions initMarker = new MarkerOptions()
                                .position(
                                    leg.getStartLocation().getCoordination())
                                .icon(icon);
                            mMap.addMarker(initMarker);
                        }else {
                            // a pickup at the same spot as the previous one gets no marker of its own
                            boolean addOriginMarker = true;

                            // A restaurant stop shows no time gap. When it sits exactly where the
                            // previous stop was, it gets no marker of its own and the skip count
                            // grows.
                            if (path.get(index - 1).getType() == 1) {
                                etaGapTv.setVisibility(View.GONE);
                                if (index > 1 && path.get(index - 2).getLatitude() == path.get(index - 1).getLatitude()
                                    && path.get(index - 2).getLongitude() == path.get(index - 1).getLongitude()) {

                                    etaGapTv.setVisibility(View.VISIBLE);
                                    markSkipper += 1;
                                    addOriginMarker = false;
                                } else {
                                    // The number is the leg index minus suppressed markers,
                                    // written with a leading dot, such as ".2".
                                    num_txt.setText("." + (index - markSkipper));
                                    name_txt.setText(path.get(index - 1).getRest_name());
                                }
                            } else {
                                // Client stops show minutes to ETA. When getTime() equals "past",
                                // the value is coloured red and gets a leading minus.
                                etaGapTv.setText(path.get(index - 1).getClient_minutes_to_eta() + "");
                                num_txt.setText("." + (index - markSkipper));
                                name_txt.setText(path.get(index - 1).getClient_address());

                                if (path.get(index - 1).getTime() != null && path.get(index - 1).getTime().equals("past")) {
                                    etaGapTv.setTextColor(ContextCompat.getColor(RunnerPathActivity.this, R.color.md_red_400));
                                    etaGapTv.setText("-" + path.get(index - 1).getClient_minutes_to_eta());
                                }
                            }

                            etaMarkerTv.setText(path.get(index - 1).getEstimated_time() + "");

                            // Restaurant stops are numbered in dark green and client stops in the
                            // status colour.
                            num_txt.setTextColor(ContextCompat.getColor(RunnerPathActivity.this,
                                path.get(index - 1).getType() == 1 ? R.color.DarkGreen : R.color.status2));

                            if (addOriginMarker) {
                                MarkerOptions originMarker = new MarkerOptions()
                                    .position(
                                        leg.getStartLocation().getCoordination())
                                    .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(
                                    RunnerPathActivity.this, layout)));

                                mMap.addMarker(originMarker);
                            }
                        }

                        // The last leg also marks its end, the final stop. The layout's texts are
                        // rewritten only after the origin bitmap was drawn, so both markers come
                        // from one inflated view without clashing.
                        if (index == legCount - 1) {
                            if (path.get(index).getType() == 1) {
                                etaGapTv.setVisibility(View.GONE);
                                num_txt.setText("." + (index + 1 - markSkipper));
                                name_txt.setText(path.get(index).getRest_name());
                            } else {
                                etaGapTv.setVisibility(View.VISIBLE);
                                etaGapTv.setText(path.get(index).getClient_minutes_to_eta() + "");
                                num_txt.setText("." + (index + 1 - markSkipper));
                                name_txt.setText(path.get(index).getClient_address());

                                if (path.get(index).getTime() != null && path.get(index).getTime().equals("past")) {
                                    etaGapTv.setTextColor(ContextCompat.getColor(RunnerPathActivity.this, R.color.md_red_400));
                                    etaGapTv.setText("-" + path.get(index).getClient_minutes_to_eta());
                                }
                            }

                            etaMarkerTv.setText(path.get(index).getEstimated_time() + "");

                            num_txt.setTextColor(ContextCompat.getColor(RunnerPathActivity.this,
                                path.get(index).getType() == 1 ? R.color.DarkGreen : R.color.status2));

                            MarkerOptions finalMarker = new MarkerOptions()
                                .position(
                                    leg.getEndLocation().getCoordination())
                                .icon(BitmapDescriptorFactory
                                    .fromBitmap(createDrawableFromView(RunnerPathActivity.this,
                                    layout)));

                            mMap.addMarker(finalMarker);
                        }

                        List<Step> stepList = leg.getStepList();

                        // The library turns the leg's steps into polylines with two width and
                        // colour settings, and each polyline is added to the map.
                        List<PolylineOptions> polylineOptionList =
                            DirectionConverter.createTransitPolyline(RunnerPathActivity.this,
                                stepList, 4,
                                ContextCompat.getColor(RunnerPathActivity.this, R.color.colorPrimaryDark), 2,
                                ContextCompat.getColor(RunnerPathActivity.this, R.color.GrayText));

                        for (PolylineOptions polylineOption : polylineOptionList) {
                            mMap.addPolyline(polylineOption);
                        }
                    }

                    // Clearing the listener restores the map's default marker tap behaviour.
                    mMap.setOnMarkerClickListener(null);
                    // The camera moves only after every leg is drawn, using the bounds of the
                    // first route.
                    setCameraWithCoordinationBounds(route);
                }
            }

            @Override
            public void onDirectionFailure(Throwable t) {
            }
        });
    }

    /**
     * Fits the route bounds into the full screen width and half the screen height, padded by 12%
     * of the width. For example, a 1080 x 1920 screen gives a 1080 x 960 area with 129 px padding.
     */
    private void setCameraWithCoordinationBounds(Route route) {
        LatLng southwest = route.getBound().getSouthwestCoordination().getCoordination();
        LatLng northeast = route.getBound().getNortheastCoordination().getCoordination();
        LatLngBounds bounds = new LatLngBounds(southwest, northeast);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        int realHeight = height / 2;
        int padding = (int) (width * 0.12); // offset from edges of the map in pixels

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, realHeight, padding);
        mMap.animateCamera(cameraUpdate);
    }

    /**
     * Turns an inflated marker layout into a bitmap. The view is given wrap-content parameters,
     * measured and laid out against the screen size, then drawn into an ARGB_8888 bitmap of its
     * measured size, which keeps transparency. The context must be an Activity because of the
     * cast.
     */
    public static Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
            .getDefaultDisplay()
            .getMetrics(displayMetrics);
        view.setLayoutParams(
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap =
            Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }
    //------------------------------ Bottom Sheet Dialog Fragment --------------------------------------

    private void setupCustomView() {
        // The sheet is built on the rl layout. The map layout is inflated without a parent and
        // given to a custom delegate, and the sheet then uses that delegate.
        mSweetSheet = new SweetSheet(rl);

        //set custom view
        CustomDelegate customDelegate = new CustomDelegate(true, CustomDelegate.AnimationType.DuangLayoutAnimation);
        View view = LayoutInflater.from(this).inflate(R.layout.runner_path_map, null,
            false);

        customDelegate.setCustomView(view);
        mSweetSheet.setDelegate(customDelegate);

        // The map fragment is looked up in the activity's fragment manager, and the map arrives
        // later in onMapReady.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
            .findFragmentById(R.id.path_map);
        mapFragment.getMapAsync(this);
    }

    /**
     * An empty path shows the free-runner notice in white instead of opening the map.
     */
    public void drawPath(View v) {
        if(mPathArray.size() > 0) {
            // toggle flips the sheet, so a second tap closes it while still requesting directions.
            mSweetSheet.toggle();
            requestDirection(mPathArray);
        }else {
            showSnackBarMessage(getString(R.string.free_runner), Color.WHITE);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Until this runs, mMap is null and direction results have nowhere to draw.
        mMap = googleMap;
        LatLng center = new LatLng(Prefs.with(RunnerPathActivity.this).getFloat("center_branch_lat",
            0), Prefs.with(RunnerPathActivity.this).getFloat("center_branch_long", 0));

        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.maor_map_style));

        // Starts centred on the branch location from preferences at zoom 14, with 0 used for any
        // missing coordinate.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 14));
    }

    /**
     * Returns the index of the first type 1 row whose order id equals the given text, or -1 if
     * there is none. The index counts every row, so in [client 7, restaurant 7] the id "7" returns
     * 1.
     */
    public int getPositionByOrderId(String orderId){
        int position = 0;

        for(RunnerPathDetails orderItem: mPathArray){
            if(orderItem.getType() == 1){
                if(orderItem.getOrder_id().equals(orderId)){
                    return position;
                }
            }

            position++;
        }

        return -1;
    }

    private void showSnackBarMessage(String msg, int textColor) {
        // Server texts containing "Unable to assign" are rewritten into localized messages. All
        // digits in the text are joined into one number; for example, "Unable to assign, late to
        // pickup by 12 minutes" becomes the pickup-late text followed by 12 and the minutes word.
        // Texts matching none of the four cases keep their original wording.
        if (msg.contains("Unable to assign")) {
            String minutes = msg.replaceAll("[^0-9]", "");
            String message = msg;

            if (msg.contains("late to pickup"))
                message = getString(R.string.unable_to_assign_pickup_late) + " " + minutes + " " + getString(R.string.minuets);
            else if (msg.contains("late to dropoff"))
                message = getString(R.string.unable_to_assign_dropoff_late) + " " + minutes + " " + getString(R.string.minuets);
            else if (msg.contains("deliveries quantity not allowed"))
                message = getString(R.string.unable_to_assign_deliveries_quantity) + " " + minutes;
            else if (msg.contains("node quantity not allowed"))
                message = getString(R.string.unable_to_assign_node_quantity) + " " + minutes;

            msg = message;
        }

        Snackbar snackbar = Snackbar.make(rl, msg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        // The snackbar's own text view is restyled: its size comes from a dimension resource and
        // its colour from the caller.
        TextView snackbar_text = snackbarView.findViewById(R.id.snackbar_text);

        snackbar_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.snackbar_textsize));

        // Messages that still contain the phrase after rewriting get a cancel icon at the start of
        // the text.
        if (msg.contains("Unable to assign"))
            snackbar_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_outline_cancel_24, 0, 0, 0);

        snackbar_text.setTextColor(textColor);
        snackbar.show();
    }
}
