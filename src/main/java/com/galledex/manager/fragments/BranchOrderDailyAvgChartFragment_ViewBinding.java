/*
 * Butter Knife binding for BranchOrderDailyAvgChartFragment: the constructor finds the required
 * LineChart with id line_chart in source and stores it in the fragment's mLineChart, and unbind
 * nulls that field and the stored target.
 */
package com.galledex.manager.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.galledex.manager.R;

public class BranchOrderDailyAvgChartFragment_ViewBinding implements Unbinder {
  private BranchOrderDailyAvgChartFragment target;

  public BranchOrderDailyAvgChartFragment_ViewBinding(BranchOrderDailyAvgChartFragment target, View source) {
    this.target = target;

    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    BranchOrderDailyAvgChartFragment target = this.target;
    // Because target is nulled before the views are cleared, a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineChart = null;
  }
}
