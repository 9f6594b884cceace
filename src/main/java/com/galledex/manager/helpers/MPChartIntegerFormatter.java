package com.galledex.manager.helpers;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Writes axis and point labels as whole numbers with thousands grouped.
 */
public class MPChartIntegerFormatter extends ValueFormatter {

    private DecimalFormat mFormat;

    public MPChartIntegerFormatter() {
        mFormat = new DecimalFormat("###,###,##0");
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        return mFormat.format(value);
    }

    // to set value under the charts barItem
    @Override
    public String getPointLabel(Entry entry) {
        return mFormat.format(entry.getY());
    }
}
