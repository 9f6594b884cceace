// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting), not served: the chart
// writes each data set's label (when not empty) in the legend's text colour, with no form shape.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /**
     * Only NONE; the library also has SQUARE, CIRCLE, LINE and others.
     */
    public enum LegendForm { NONE }

    private LegendForm mForm = LegendForm.NONE;

    public void setForm(LegendForm form) {
        mForm = form;
    }
}
