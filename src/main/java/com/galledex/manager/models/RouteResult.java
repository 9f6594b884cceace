/*
 * Links an order id to a Path and an integer weight, plus details about a runner: id, name, phone,
 * coordinates, picture, time left, an original path duration and a flag for arriving after the
 * order is ready. Only path, weight and order id come through the constructor. The rest are set
 * afterward and until then hold 0, 0.0, false or null.
 */
package com.galledex.manager.models;

public class RouteResult {
    private Path path;
    private int weight;
    private int order_id;
    private int runner_id;
    private String runner_name;
    private String runner_phone;
    private int time_left;
    private double runner_latitude;
    private double runner_longitude;
    private String profile_pic;
    private int originalPathDuration;
    private boolean arriveAfterOrderReady;

    public String getRunner_phone() {
        return runner_phone;
    }

    public void setRunner_phone(String runner_phone) {
        this.runner_phone = runner_phone;
    }

    public double getRunner_latitude() {
        return runner_latitude;
    }

    public void setRunner_latitude(double runner_latitude) {
        this.runner_latitude = runner_latitude;
    }

    public double getRunner_longitude() {
        return runner_longitude;
    }

    public void setRunner_longitude(double runner_longitude) {
        this.runner_longitude = runner_longitude;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public int getOriginalPathDuration() {
        return originalPathDuration;
    }

    public void setOriginalPathDuration(int originalPathDuration) {
        this.originalPathDuration = originalPathDuration;
    }

    public boolean isArriveAfterOrderReady() {
        return arriveAfterOrderReady;
    }

    public void setArriveAfterOrderReady(boolean arriveAfterOrderReady) {
        this.arriveAfterOrderReady = arriveAfterOrderReady;
    }

    public int getRunner_id() {
        return runner_id;
    }

    public void setRunner_id(int runner_id) {
        this.runner_id = runner_id;
    }

    public String getRunner_name() {
        // Returns an empty string for a missing name; the phone and picture getters do not, and
        // may return null.
        return runner_name != null ? runner_name : "";
    }

    public void setRunner_name(String runner_name) {
        this.runner_name = runner_name;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getTime_left() {
        return time_left;
    }

    public void setTime_left(int time_left) {
        this.time_left = time_left;
    }

    /**
     * As the only constructor, it removes Java's implicit no-arg one, so every RouteResult starts
     * with an explicit path, weight and order id; path may still be passed as null.
     */
    public RouteResult(Path path, int weight, int order_id) {
        this.path = path;
        this.weight = weight;
        this.order_id = order_id;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    /**
     * The weight is stored as given; nothing in this class ranks or compares results by it.
     */
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
