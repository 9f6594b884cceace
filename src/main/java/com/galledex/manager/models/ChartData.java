/*
 * Groups three chart strings; the constructor takes data first, then x and y.
 */
package com.galledex.manager.models;

public class ChartData {
    public String x;
    public String y;
    public String data;

    public ChartData(String data, String x, String y) {
        this.data = data;
        this.x = x;
        this.y = y;
    }
}
