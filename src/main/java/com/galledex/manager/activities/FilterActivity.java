/*
 * Loads the saved filter tags from Prefs, mirrors them into the checkable area and time-window
 * lists and the text fields, and on apply writes them back and reopens MainActivity's orders page.
 * The checked state lives on the Area and TimeWindow objects themselves, so the row clicks,
 * clear() and apply() all read and write the same lists. Runner names fill the auto-complete first
 * from the cached list and again when the server replies.
 */
package com.galledex.manager.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.galledex.manager.R;
import com.galledex.manager.adapters.AreaFilterAdapter;
import com.galledex.manager.adapters.TimeWindowFilterAdapter;
import com.galledex.manager.models.Area;
import com.galledex.manager.models.FilterTag;
import com.galledex.manager.models.RunnerObject;
import com.galledex.manager.models.TimeWindow;
import com.galledex.manager.network.NetworkDefaultImpl;
import com.galledex.manager.network.ServerCallback;
import com.galledex.manager.network.ServerResponse;
import com.galledex.manager.preferences.Prefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Edits the seven filter slots kept by Prefs.setTags (0 areas, 1 city, 2 street, 3 dates, 4 time
 * windows, 5 restaurant, 6 runner), then reopens the orders page on the tab it came from.
 */
public class FilterActivity extends BaseActivitys {

    private List<Area> mAreas;
    private List<TimeWindow> mWindows;
    private List<RunnerObject> mRunners = new ArrayList<>();
    /**
     * Indexed 0 to 6 throughout, so getTags must return at least seven slots.
     */
    private List<FilterTag> mTags;
    private AreaFilterAdapter mAreaAdapter;
    private TimeWindowFilterAdapter mWindowAdapter;
    private EditText city_et, street_et, restaurant_et;
    private AutoCompleteTextView runner_actv;
    private TextView start_date_tv, end_date_tv;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menu_filter);

        city_et = findViewById(R.id.city_et);
        street_et = findViewById(R.id.street_et);
        restaurant_et = findViewById(R.id.restaurant_et);
        runner_actv = findViewById(R.id.runner_actv);
        start_date_tv = findViewById(R.id.start_date_tv);
        end_date_tv = findViewById(R.id.end_date_tv);

        mTags = Prefs.with(this).getTags();
        // An absent cache gives an empty list, so the loops and adapters still work with no rows.
        mAreas = Prefs.with(this).getArea() != null ? Prefs.with(this).getArea() : new ArrayList<>();
        mWindows = Prefs.with(this).getTimeWindows() != null ? Prefs.with(this).getTimeWindows() : new ArrayList<>();
        // A row starts checked when its id is among the ids saved in slot 0; time windows do the
        // same with slot 4.
        for (Area area : mAreas)
            area.setChecked(mTags.get(0).getIds().contains(area.getId()));
        for (TimeWindow window : mWindows)
            window.setChecked(mTags.get(4).getIds().contains(window.getId()));

        mAreaAdapter = new AreaFilterAdapter(mAreas);
        mAreaAdapter.setOnClick(position -> {
            // The click flips the model's flag; notifyItemChanged then redraws just that row.
            mAreas.get(position).setChecked(!mAreas.get(position).isChecked());
            mAreaAdapter.notifyItemChanged(position);
        });
        initList(R.id.area_rv, mAreaAdapter);
        mWindowAdapter = new TimeWindowFilterAdapter(mWindows);
        mWindowAdapter.setOnClick(position -> {
            mWindows.get(position).setChecked(!mWindows.get(position).isChecked());
            mWindowAdapter.notifyItemChanged(position);
        });
        initList(R.id.time_window_rv, mWindowAdapter);

        city_et.setText(mTags.get(1).getLabel());
        street_et.setText(mTags.get(2).getLabel());
        // The saved start and end dates are shown only while slot 3 holds a non-empty label.
        if (mTags.get(3).getLabel() != null && !mTags.get(3).getLabel().equals("")) {
            start_date_tv.setText(Prefs.with(this).getString("start_date", ""));
            end_date_tv.setText(Prefs.with(this).getString("end_date", ""));
        }
        restaurant_et.setText(mTags.get(5).getLabel());
        runner_actv.setText(mTags.get(6).getLabel());

        start_date_tv.setOnClickListener(v -> pickDate(start_date_tv));
        end_date_tv.setOnClickListener(v -> pickDate(end_date_tv));
        findViewById(R.id.clear_btn).setOnClickListener(v -> clear());
        findViewById(R.id.apply_btn).setOnClickListener(v -> apply());
        getRunners();
    }

    private void initList(int id, RecyclerView.Adapter adapter) {
        RecyclerView rv = findViewById(id);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
    }

    /**
     * The runner slot needs the runner's id, so its names come from the branch runners.
     */
    private void getRunners() {
        // Cached runners fill the list at once; the server reply below replaces them.
        if (Prefs.with(this).getRunners() != null)
            setRunners(Prefs.with(this).getRunners());
        NetworkDefaultImpl.getDefaultImpl(this, false).getAutoCompleteRunners(new ServerCallback<JsonElement>() {
            @Override
            public void onSuccess(ServerResponse<JsonElement> response) {
                if (response.getData() != null) {
                    // The reply is stored as its JSON text and read back through Prefs, so the
                    // screen and the cache hold the same list.
                    Prefs.with(FilterActivity.this).setRunners(response.getData().toString());
                    setRunners(Prefs.with(FilterActivity.this).getRunners());
                }
            }

            @Override
            public void onErr(ServerResponse<JsonElement> response) {
            }

            @Override
            public void onTimeout(String msg) {
            }
        });
    }

    private void setRunners(List<RunnerObject> runners) {
        // Kept for apply(), which matches the typed name against these runners to find the
        // runner's id.
        mRunners = runners;
        List<String> names = new ArrayList<>();
        for (RunnerObject runner : runners)
            names.add(runner.getRunner_name());
        runner_actv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, names));
    }

    private void pickDate(TextView tv) {
        Calendar c = Calendar.getInstance();
        // The picker's month is zero-based, hence month + 1; the text is zero-padded
        // year-month-day, so month index 0 and day 5 become 01 and 05. Locale.US keeps the digits
        // ASCII.
        new DatePickerDialog(this, (view, year, month, day) ->
                tv.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Only resets the screen; nothing is saved until apply().
     */
    private void clear() {
        for (Area area : mAreas)
            area.setChecked(false);
        for (TimeWindow window : mWindows)
            window.setChecked(false);
        mAreaAdapter.notifyDataSetChanged();
        mWindowAdapter.notifyDataSetChanged();
        city_et.setText("");
        street_et.setText("");
        restaurant_et.setText("");
        runner_actv.setText("");
        start_date_tv.setText("");
        end_date_tv.setText("");
    }

    private void apply() {
        ArrayList<Integer> areaIds = new ArrayList<>();
        for (Area area : mAreas)
            if (area.isChecked())
                areaIds.add(area.getId());
        ArrayList<Integer> windowIds = new ArrayList<>();
        for (TimeWindow window : mWindows)
            if (window.isChecked())
                windowIds.add(window.getId());

        mTags.get(0).setIds(areaIds);
        mTags.get(1).setLabel(text(city_et));
        mTags.get(2).setLabel(text(street_et));
        // Slot 3 only switches the date range on; the dates themselves are the start_date and
        // end_date prefs.
        String start = text(start_date_tv), end = text(end_date_tv);
        // Both blank gives null; one side blank still builds a label, such as a start date
        // followed by " - " and nothing.
        mTags.get(3).setLabel(start == null && end == null ? null
                : (start != null ? start : "") + " - " + (end != null ? end : ""));
        // Blank date fields are stored here as null.
        Prefs.with(this).edit().putString("start_date", start).putString("end_date", end).apply();
        mTags.get(4).setIds(windowIds);
        mTags.get(5).setLabel(text(restaurant_et));
        String runner = text(runner_actv);
        // Cleared first, so a name that matches no runner leaves slot 6 without a label; if
        // several runners share the name, the last one in the list wins.
        mTags.get(6).setLabel(null);
        for (RunnerObject r : mRunners) {
            if (r.getRunner_name() != null && r.getRunner_name().equals(runner)) {
                mTags.get(6).setLabel(runner);
                // runner_id is held as a string and parsed into the int id here.
                mTags.get(6).setValue_id(Integer.parseInt(r.getRunner_id()));
            }
        }
        Prefs.with(this).setTags(mTags);

        // MainActivity started this screen without waiting for a result, so the orders page is
        // reopened with the filters: fragment_position_extra and pager_position pick it and its tab.
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(MainActivity.FRAGMENT_POSITION_EXTRA, MainActivity.MAIN_ORDERS_PAGE_FRAGMENT)
                .putExtra("pager_position", getIntent().getIntExtra("pager_position", 0)));
        finish();
    }

    private static String text(TextView tv) {
        // Trimmed, so spaces alone count as empty and come back as null, which the slots store as
        // no value.
        String s = tv.getText().toString().trim();
        return s.isEmpty() ? null : s;
    }
}
