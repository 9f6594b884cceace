/*
 * A ChartData subtype that adds nothing; its constructor passes all three strings to ChartData.
 */
package com.galledex.manager.models;

public class PickupDeviationChartData extends ChartData {
    public PickupDeviationChartData(String title, String totalValue, String partialValue) {
        super(title, totalValue, partialValue);
    }
}
