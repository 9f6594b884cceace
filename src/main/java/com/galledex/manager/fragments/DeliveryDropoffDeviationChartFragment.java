/*
 * Draws the dropoff deviation line chart from data already held in the activity-scoped
 * DashboardViewModel. When the view is created, it reads the view model's current Dashboard once.
 * If that Dashboard has dropoff chart data, the JSON text is parsed into chart entries and axis
 * labels, which are then drawn. The value is read rather than observed, so the chart shows
 * whatever was present when this page's view was created.
 */
package com.galledex.manager.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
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

public class DeliveryDropoffDeviationChartFragment extends BaseFragment
{
    @BindView(R.id.line_chart)
    LineChart mLineChart;
    /**
     * Rebuilt on each parse and handed to the x-axis formatter, so its positions line up with the
     * entries' x values.
     */
    ArrayList<String> mXAxisLabels;
    private ArrayList<String> mYAxisLabels;
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        DashboardViewModel dashboardViewModel = new ViewModelProvider(mActivity).get(DashboardViewModel.class);
        Dashboard dashboard = dashboardViewModel.getDashboardData().getValue();
        // A missing link anywhere in this chain leaves the chart without data.
        if (dashboard != null && dashboard.getDroppoffDeviationChartData() != null && dashboard.getDroppoffDeviationChartData().data != null)
            initDropoffDeviationChart(jsonToSeriesString(dashboard.getDroppoffDeviationChartData().data, dashboard.getDroppoffDeviationChartData().x,
                    dashboard.getDroppoffDeviationChartData().y));
    }
    
    
    @Override
    protected int getViewLayout()
    {
        return R.layout.fragment_dropoff_deviation_chart;
    }
    
    /**
     * Each array item becomes an Entry whose x is the item's index and whose y is its integer y
     * field. For example, [{"Dates":"Mon","count":3},{"Dates":"Tue","count":5}] with fields Dates
     * and count gives entries (0,3) and (1,5) and x labels Mon and Tue. Unparseable text, or a
     * missing or non-numeric field, stops the loop, and entries read before that are still
     * returned.
     */
    private List<Entry> jsonToSeriesString(String array, String orderXField, String orderYField)
    {
        String value = "0";
        mXAxisLabels = new ArrayList<>();
        mYAxisLabels = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        try
        {
            JSONArray jsonArray = new JSONArray(array);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject obj = jsonArray.getJSONObject(i);
                // getInt drops any fraction, so a y of 2.7 is plotted as 2.
                value = "" + obj.getInt(orderYField);
                mXAxisLabels.add(obj.getString(orderXField));
                mYAxisLabels.add(obj.getString(orderYField));
                Log.e("traceg", "value = " + value);
                entries.add(new Entry(i, Float.parseFloat(value)));
            }
            
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        return entries;
    }
    
    private void initDropoffDeviationChart(List<Entry> entries)
    {
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(Color.parseColor("#CC0FCDD3"));
        dataSet.setCircleColor(Color.parseColor("#0FCDD3"));
        Legend legend = mLineChart.getLegend();
        // With the legend form set to NONE and an empty dataset label, the legend shows no symbol.
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);
        Description description = new Description();
        description.setEnabled(false);
        mLineChart.setDescription(description);
        LineData lineData = new LineData(dataSet);
        lineData.setDrawValues(true);
        dataSet.setDrawCircles(true);
        mLineChart.setData(lineData);
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setTextSize(4);
        rightAxis.setDrawLimitLinesBehindData(false);
        rightAxis.setGridColor(ContextCompat.getColor(mActivity, R.color.white));
        YAxis axis = mLineChart.getAxisLeft();
        // The left axis is turned off, so only the right axis shows y values.
        axis.setEnabled(false);
        axis.setTextSize(4);
        axis.setValueFormatter(new TimeAxisValueFormatter(mYAxisLabels));
        axis.setGridColor(ContextCompat.getColor(mActivity, R.color.white));
        axis.setDrawLabels(false);
        axis.setDrawLimitLinesBehindData(false);
        axis.setDrawAxisLine(true);
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(7);
        // The formatter gets the labels in entry order, so x value i maps to the i-th label.
        xAxis.setValueFormatter(new TimeAxisValueFormatter(mXAxisLabels));
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(ContextCompat.getColor(mActivity, R.color.lightGray));
        xAxis.setDrawLabels(true);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Animates the line along the x axis over 1400 ms.
        mLineChart.animateX(1400);
        Log.e("tracel", "animateX");
    }
}
