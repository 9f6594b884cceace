// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting), not served. The chart holds
// a left and a right one; an enabled one draws its value labels on its side.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
