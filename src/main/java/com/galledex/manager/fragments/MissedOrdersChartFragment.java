/*
 * Draws the missed orders line chart, with a filled area under the line, from the Dashboard value
 * held by the activity-scoped DashboardViewModel. onViewCreated reads that value once. When the
 * missed orders chart data and its data string are both present, it parses the JSON into points
 * and x labels and then configures the chart. Parsing has to come first because the x-axis
 * formatter is built from mXAxisLabels. Both y axes are hidden, so values appear only as labels
 * drawn at each point.
 */
package com.galledex.manager.fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class MissedOrdersChartFragment extends BaseFragment {
    @BindView(R.id.line_chart)
    LineChart mLineChart;

    /**
     * Label for each point by index, taken from the x key; rebuilt on every parse and read by the
     * x-axis formatter.
     */
    ArrayList<String> mXAxisLabels;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this fragment reads the same DashboardViewModel instance as
        // the activity's other fragments.
        DashboardViewModel viewModel = new ViewModelProvider(mActivity).get(DashboardViewModel.class);
        Dashboard dashboardData = viewModel.getDashboardData().getValue();
        // If any level is null, the chart never gets data and shows its no-data state.
        if (dashboardData != null) {
            if (dashboardData.getMissedOrdersChartData() != null) {
                if (dashboardData.getMissedOrdersChartData().data != null) {
                    List<Entry> entries = jsonToSeriesString(dashboardData.getMissedOrdersChartData().data, dashboardData.getMissedOrdersChartData().x, dashboardData.getMissedOrdersChartData().y);
                    initMissedOrdersChart(entries);
                }
            }
        }
    }

    /**
     * Object i in the JSON array becomes point (i, its integer under key y), and its string under
     * key x becomes label i. Example: [{"h":"9","n":2}] with x "h" and y "n" gives point (0,2) and
     * label 9. A JSONException ends the loop and keeps the points read so far. An empty array
     * gives an empty data set.
     */
    private List<Entry> jsonToSeriesString(String data, String x, String y){
        mXAxisLabels = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String strValue = ""+jsonObj.getInt(y);
                mXAxisLabels.add(jsonObj.getString(x));
                Log.e("tracerg", "value = "+strValue);
                // The int goes through its decimal string to reach a float.
                entries.add(new Entry(i, Float.parseFloat(strValue)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entries;
    }

    private void initMissedOrdersChart(List<Entry> entries) {
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(Color.parseColor("#CCEA0B0B"));
        dataSet.setCircleColor(Color.parseColor("#EA0B0B"));
        // The fill drawable paints the area under the line only because setDrawFilled is turned on
        // next.
        Drawable drawable = ContextCompat.getDrawable(mActivity, R.drawable.missed_orders_chart_fill_color);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(drawable);

        Legend legend = mLineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);


        Description desc = new Description();
        desc.setEnabled(false);
        mLineChart.setDescription(desc);

        // Each point's value is drawn beside it, which is the only place values show, since both y
        // axes are off.
        LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(true);
        dataSet.setDrawCircles(true);
        mLineChart.setData(lineData);

        YAxis rightAxis = mLineChart.getAxisRight();
        // The right axis is off, so no y scale is drawn on that side.
        rightAxis.setEnabled(false);

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setTextSize(7);
        int color = ContextCompat.getColor(mActivity, R.color.lightGray);
        leftAxis.setGridColor(color);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setDrawAxisLine(false);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(7);
        // The formatter gets the labels in entry order, which ties each x index to the x string
        // from the JSON.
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
        return R.layout.fragment_missed_orders_chart;
    }
}
