/*
 * Draws the pickup deviation line chart from the Dashboard value held by the activity-scoped
 * DashboardViewModel. onViewCreated reads that value once; nothing here observes later updates.
 * Only when the value, its pickup chart data and that data's string are all present does it parse
 * the JSON into points and then style and fill the chart. jsonToSeriesString also fills the two
 * label lists that initPickupDeviationChart hands to axis formatters, so parsing must run before
 * chart setup.
 */
package com.galledex.manager.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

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

public class DeliveryPickupDeviationChartFragment extends BaseFragment {
    @BindView(R.id.line_chart)
    LineChart mLineChart;

    /**
     * Label for each point by index, taken from the x key of each JSON object and rebuilt on every
     * parse.
     */
    ArrayList<String> mXAxisLabels;
    /**
     * The y values as strings, in the same order as the points; read by the left axis formatter.
     */
    ArrayList<String> mYAxisLabels;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this fragment gets the same DashboardViewModel instance as
        // the activity's other fragments.
        DashboardViewModel viewModel = new ViewModelProvider(mActivity).get(DashboardViewModel.class);
        Dashboard dashboardData = viewModel.getDashboardData().getValue();
        // If any level is missing, the chart never gets data and stays in its no-data state.
        if (dashboardData != null) {
            if (dashboardData.getPickupDeviationChartData() != null) {
                if (dashboardData.getPickupDeviationChartData().data != null) {
                    List<Entry> entries = jsonToSeriesString(dashboardData.getPickupDeviationChartData().data, dashboardData.getPickupDeviationChartData().x, dashboardData.getPickupDeviationChartData().y);
                    initPickupDeviationChart(entries);
                }
            }
        }
    }

    /**
     * Object i in the JSON array becomes point (i, its integer under key y), and its string under
     * key x becomes label i. Example: [{"d":"Mon","v":3},{"d":"Tue","v":5}] with x "d" and y "v"
     * gives points (0,3) and (1,5) and labels Mon and Tue. A JSONException ends the loop and keeps
     * the objects read so far. The y value is read before anything is added, so the lists and
     * points stay the same length.
     */
    private List<Entry> jsonToSeriesString(String data, String x, String y){
        mXAxisLabels = new ArrayList<>();
        mYAxisLabels = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String strValue = ""+jsonObj.getInt(y);
                mXAxisLabels.add(jsonObj.getString(x));
                mYAxisLabels.add(String.valueOf(jsonObj.getInt(y)));
                Log.e("tracerg", "value = "+strValue);
                entries.add(new Entry(i, Float.parseFloat(strValue)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entries;
    }

    private void initPickupDeviationChart(List<Entry> entries) {
        // The data set label is empty and the legend form is NONE, so the legend draws no visible
        // entry for it.
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(Color.parseColor("#CC01EB70"));
        dataSet.setCircleColor(Color.parseColor("#42BA56"));

        Legend legend = mLineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);


        // A disabled Description stops the chart from drawing its default description text.
        Description desc = new Description();
        desc.setEnabled(false);
        mLineChart.setDescription(desc);

        LineData lineData = new LineData(dataSet);
        // Draws each point's value next to it on the line.
        lineData.setDrawValues(true);
        dataSet.setDrawCircles(true);
        mLineChart.setData(lineData);

        YAxis rightAxis = mLineChart.getAxisRight();
        // The right axis is the visible y scale here, with its default number labels. The left
        // axis below is disabled and its labels are turned off.
        rightAxis.setEnabled(true);
        rightAxis.setTextSize(4);
        rightAxis.setDrawLimitLinesBehindData(false);
        int color = ContextCompat.getColor(mActivity, R.color.lightGray);
        rightAxis.setGridColor(color);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setTextSize(4);
        leftAxis.setValueFormatter(new TimeAxisValueFormatter(mYAxisLabels));
        color = ContextCompat.getColor(mActivity, R.color.lightGray);
        leftAxis.setGridColor(color);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setDrawAxisLine(true);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(7);
        // The formatter is given the labels in entry order, which ties each x index to the x
        // string from the JSON.
        xAxis.setValueFormatter(new TimeAxisValueFormatter(mXAxisLabels));
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        color = ContextCompat.getColor(mActivity, R.color.lightGray);
        xAxis.setGridColor(color);
        xAxis.setDrawLabels(true);
        xAxis.setDrawLimitLinesBehindData(false);
        // Puts the x labels under the plot.
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Animates the line drawing along x over 1400 milliseconds.
        mLineChart.animateX(1400);
        Log.e("tracerl", "animateX");
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_pickup_deviation_chart;
    }
}
