package com.galledex.manager.helpers;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Holds an integer pattern that groups thousands, but both overrides defer to the base formatter
 * and never use it.
 */
public class MPChartIntegerFormatter extends ValueFormatter {

    private DecimalFormat mFormat;

    public MPChartIntegerFormatter() {
        mFormat = new DecimalFormat("###,###,##0");
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // Labels come from the base class, so mFormat has no effect on axis text.
        return super.getAxisLabel(value, axis);
    }

    // to set value under the charts barItem
    @Override
    public String getPointLabel(Entry entry) {
        // Point labels also come from the base class rather than from mFormat.
        return super.getPointLabel(entry);
    }
}
