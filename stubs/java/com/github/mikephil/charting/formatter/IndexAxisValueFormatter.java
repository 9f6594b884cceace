// Stand-in for MPAndroidChart's IndexAxisValueFormatter (com.github.mikephil.charting), not
// served: a label per index. It has no labels of its own; callers subclass it and override
// getFormattedValue with theirs.
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        // Always empty here; the library returns the label at that index.
        return "";
    }
}
