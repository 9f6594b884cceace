/*
 * Connects the LineChart with id line_chart in a DeliveryDropoffDeviationChartFragment's view to
 * its mLineChart field, and clears that link again on unbind.
 */
package com.galledex.manager.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.galledex.manager.R;

public class DeliveryDropoffDeviationChartFragment_ViewBinding implements Unbinder {
  private DeliveryDropoffDeviationChartFragment target;

  @UiThread
  public DeliveryDropoffDeviationChartFragment_ViewBinding(DeliveryDropoffDeviationChartFragment target,
      View source) {
    this.target = target;

    // Throws an exception naming mLineChart if the source view has no line_chart view or that view
    // is not a LineChart.
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryDropoffDeviationChartFragment target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineChart = null;
  }
}
