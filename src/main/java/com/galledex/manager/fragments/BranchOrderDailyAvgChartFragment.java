/*
 * Draws a line chart of a branch's daily order averages. onViewCreated reads the
 * DashboardViewModel's current value once, without observing it, so the chart stays empty when no
 * dashboard, series or data string is present yet. jsonToSeriesString turns the JSON array string
 * into chart entries and fills both label lists. initDailyAvgChart hands those lists to the axis
 * formatters, so the parse must run first.
 */
package com.galledex.manager.fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.galledex.manager.R;
import com.galledex.manager.helpers.TimeAxisValueFormatter;
import com.galledex.manager.models.Dashboard;
import com.galledex.manager.viewmodel.DashboardViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BranchOrderDailyAvgChartFragment extends BaseFragment {
    ArrayList<String> mYAxisLabels;
    ArrayList<String> mXAxisLabels;
    @BindView(R.id.line_chart)
    LineChart mLineChart;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DashboardViewModel dashboardViewModel = new ViewModelProvider(mActivity).get(DashboardViewModel.class);
        Dashboard dashboard = dashboardViewModel.getDashboardData().getValue();

        if (dashboard != null && dashboard.getBranchDailyOrderAvg() != null && dashboard.getBranchDailyOrderAvg().data != null) {
            initDailyAvgChart(jsonToSeriesString(dashboard.getBranchDailyOrderAvg().data, dashboard.getBranchDailyOrderAvg().x,
                    dashboard.getBranchDailyOrderAvg().y));
        }
    }

    /**
     * Each array element becomes one Entry whose x is its index and whose y is the number under
     * keyForY. Its keyForX string goes into mXAxisLabels at the same index. Example:
     * [{"d":"Mon","v":4.5}] with keys "d" and "v" gives Entry(0, 4.5f) and the label "Mon".
     */
    private List<Entry> jsonToSeriesString(String input, String keyForX, String keyForY) {
        mXAxisLabels = new ArrayList<>();
        mYAxisLabels = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        // The catch sits outside the loop, so a bad element stops parsing there and keeps the
        // entries before it. If element 2 lacks keyForY, entries 0 and 1 are still drawn. Input
        // that is not a JSON array yields an empty list.
        try {
            JSONArray jsonArray = new JSONArray(input);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                // The double goes through a string and back to a float, so 4.5 becomes "4.5" and
                // then 4.5f.
                String value = obj.getDouble(keyForY) + "";
                mXAxisLabels.add(obj.getString(keyForX));
                mYAxisLabels.add(String.valueOf(obj.getDouble(keyForY)));
                Log.e("chartog", "value = " + String.valueOf(obj.getInt(keyForY)));
                entries.add(new Entry(i, Float.parseFloat(value)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entries;
    }

    private void initDailyAvgChart(List<Entry> entries) {

        // With an empty label and the legend form set to NONE below, the legend shows no marker
        // for the single series.
        LineDataSet dataSet = new LineDataSet(entries, "");
        // The eight-digit color puts alpha first, so the line and circles are drawn partly
        // transparent.
        dataSet.setColor(Color.parseColor("#B33367D6"));
        dataSet.setCircleColor(Color.parseColor("#B33367D6"));
        dataSet.setCircleRadius(2f);
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.avg_orders_chart_fill_color);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(drawable);

        Legend legend = mLineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);

        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);

        LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(true);
        dataSet.setDrawCircles(true);
        mLineChart.setData(lineData);

        // Only the right axis shows values; the left axis is disabled and its labels are turned
        // off.
        YAxis rightYAxis = mLineChart.getAxisRight();
        rightYAxis.setEnabled(true);
        rightYAxis.setTextSize(4f);
        rightYAxis.setDrawLimitLinesBehindData(false);
        rightYAxis.setGridColor(ContextCompat.getColor(mActivity, R.color.lightGray));

        YAxis leftYAxis = mLineChart.getAxisLeft();
        leftYAxis.setEnabled(false);
        leftYAxis.setTextSize(4f);
        leftYAxis.setValueFormatter(new TimeAxisValueFormatter(mYAxisLabels));
        leftYAxis.setGridColor(ContextCompat.getColor(mActivity, R.color.lightGray));

        leftYAxis.setDrawLabels(false);
        leftYAxis.setDrawLimitLinesBehindData(false);
        leftYAxis.setDrawAxisLine(true);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(7f);
        // The x labels come from mXAxisLabels, whose index i lines up with the entry at x = i.
        xAxis.setValueFormatter(new TimeAxisValueFormatter(mXAxisLabels));
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(ContextCompat.getColor(mActivity, R.color.lightGray));
        xAxis.setDrawLabels(true);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Animates the line in along x over 1200 ms, which also redraws the chart after setData.
        mLineChart.animateX(1200);
        Log.e("chartol", "animateX");
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_branch_daily_avg_chart;
    }
}
