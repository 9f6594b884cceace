/*
 * Holds dashboard totals named sum_waiting, sum_assigned, sum_rests, sum_runners and
 * sum_pending_runners, an algo_active switch, and five ChartData series. The series are missed
 * orders, pickup and dropoff deviation, and hourly and daily branch order averages. Fields hold
 * false, 0 or null until set. The getters return the ChartData references themselves, not copies.
 */
package com.galledex.manager.models;

public class Dashboard {
    /**
     * A boolean here, while AlgoProps keeps its active value as an int, so code moving between the
     * two must convert.
     */
    boolean algo_active;
    /**
     * The fields are package-private rather than private, so other classes in this models package
     * can read or write them directly without the setters.
     */
    int sum_waiting;
    int sum_assigned;
    int sum_rests;
    int sum_runners;
    int sum_pending_runners;
    ChartData missedOrdersChartData;
    ChartData pickupDeviationChartData;
    /**
     * The field, getter and setter all share the double p spelling, so callers must write the name
     * as it stands.
     */
    ChartData droppoffDeviationChartData;
    ChartData branchHourOrderAvg;
    ChartData branchDailyOrderAvg;

    public ChartData getBranchDailyOrderAvg() {
        return branchDailyOrderAvg;
    }

    public void setBranchDailyOrderAvg(ChartData branchDailyOrderAvg) {
        this.branchDailyOrderAvg = branchDailyOrderAvg;
    }

    public ChartData getBranchHourOrderAvg() {
        return branchHourOrderAvg;
    }

    public void setBranchHourOrderAvg(ChartData branchHourOrderAvg) {
        this.branchHourOrderAvg = branchHourOrderAvg;
    }

    public void setPickupDeviationChartData(ChartData pickupDeviationChartData) {
        this.pickupDeviationChartData = pickupDeviationChartData;
    }

    public ChartData getDroppoffDeviationChartData() {
        return droppoffDeviationChartData;
    }

    public void setDroppoffDeviationChartData(ChartData droppoffDeviationChartData) {
        this.droppoffDeviationChartData = droppoffDeviationChartData;
    }

    public ChartData getMissedOrdersChartData() {
        return missedOrdersChartData;
    }

    public void setMissedOrdersChartData(ChartData missedOrdersChartData) {
        this.missedOrdersChartData = missedOrdersChartData;
    }

    public ChartData getPickupDeviationChartData() {
        return pickupDeviationChartData;
    }

    public int getSum_pending_runners() {
        return sum_pending_runners;
    }

    public void setSum_pending_runners(int sum_pending_runners) {
        this.sum_pending_runners = sum_pending_runners;
    }

    public boolean isAlgo_active() {
        return algo_active;
    }

    public void setAlgo_active(boolean algo_active) {
        this.algo_active = algo_active;
    }

    public int getSum_waiting() {
        return sum_waiting;
    }

    public void setSum_waiting(int sum_waiting) {
        this.sum_waiting = sum_waiting;
    }

    public int getSum_assigned() {
        return sum_assigned;
    }

    public void setSum_assigned(int sum_assigned) {
        this.sum_assigned = sum_assigned;
    }

    public int getSum_runners() {
        return sum_runners;
    }

    public void setSum_runners(int sum_runners) {
        this.sum_runners = sum_runners;
    }

    public int getSum_rests() {
        return sum_rests;
    }

    public void setSum_rests(int sum_rests) {
        this.sum_rests = sum_rests;
    }
}
