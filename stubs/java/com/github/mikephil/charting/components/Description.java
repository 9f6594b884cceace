// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting), not served. Callers
// only switch it off, so it carries no text and the chart draws none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
