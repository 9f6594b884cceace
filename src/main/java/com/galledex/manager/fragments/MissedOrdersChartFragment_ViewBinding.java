/*
 * Binds MissedOrdersChartFragment's mLineChart field to the line_chart view inside the given root
 * view, and clears it on unbind. The constructor needs a layout that holds that view, and unbind
 * may run only once.
 */
package com.galledex.manager.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.galledex.manager.R;

public class MissedOrdersChartFragment_ViewBinding implements Unbinder {
  private MissedOrdersChartFragment target;

  public MissedOrdersChartFragment_ViewBinding(MissedOrdersChartFragment target, View source) {
    this.target = target;

    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    MissedOrdersChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineChart = null;
  }
}
