// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting), not served. Its labels are
// drawn under the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /**
     * Only BOTTOM exists here; the library also offers TOP and other positions.
     */
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }
}
