/*
 * Mutable data holder for one stop or order on a runner's route. It holds location parts and
 * coordinates, order, restaurant, client and branch identifiers, timing strings and counters, and
 * lateness figures. An object is either built empty and filled through setters, or filled at once
 * through the long constructor. Nothing is validated or derived, so each getter returns what was
 * last stored; the one exception is getClient_address, which turns null into an empty string. A
 * node can hold a list of further nodes in contractedPath, giving a nested route.
 */
package com.galledex.manager.models;

import java.util.ArrayList;

public class NodeResponse {


    /**
     * City, street and building are kept apart from the address and client_address strings; no
     * method here builds one from the others.
     */
    private String city;
    private String street;
    private String building;

    /**
     * path_id is text, while the order, runner, restaurant, client and branch ids below are int.
     * The int ids default to 0 when never set, so a 0 can't be told apart from a missing id.
     */
    private String path_id;
    private int order_id;
    private int runner_id;
    private int rest_id;
    private int client_id;
    private int type;
    private String rest_name;
    private String client_name;
    private String client_address;
    private int status;
    private int is_active;
    private int branch_id;
    private int estimated_time;
    /**
     * Coordinates default to 0.0 when unset, which is also a valid position, so a missing location
     * can't be detected from these values alone.
     */
    private double latitude;
    private double longitude;
    /**
     * Times are kept as unparsed strings; no method in this class parses, compares or formats
     * them, so their format is whatever the producer stored.
     */
    private String creation_time;
    private String order_ready;
    private String finish_estimated_time;
    private int max_time_to_deliver;


    private String arrival_time;
    private int time_in_rest;
    private int time_delivery_waits_at_rest;

    /**
     * Nested nodes that make up this node's path; it stays null until setContractedPath is called,
     * because neither constructor fills it. The list is stored and returned by reference, so a
     * change made through either side is seen by both.
     */
    private ArrayList<NodeResponse> contractedPath;
    /**
     * Two accessor pairs reach this one field: getDriving_duration/setDriving_duration and
     * getDrivingDuration/setDrivingDuration.
     */
    private int driving_duration;
    /**
     * Starts false and isn't a constructor parameter, so it changes only through later
     * setCalculated calls.
     */
    private boolean calculated = false;
    private int minutes_late;
    private int minutes_early;


    /**
     * Unlike getClient_address, getAddress returns this field as stored, including null.
     */
    private String address;
    private int cook_time;
    private String started_at;
    private int route_start;
    private String api_source;

    private int order_status;
    /**
     * The accessors for this field are isLatest and setLatest rather than names built from the
     * field; like calculated, it starts false under both constructors.
     */
    private boolean isLatest = false;


    public NodeResponse() {
    }

    /**
     * Assigns each argument to the field of the same name. contractedPath, calculated and isLatest
     * aren't parameters and keep their defaults of null, false and false. Many adjacent parameters
     * share a type, so swapping two ints or two Strings still compiles; callers must pass
     * arguments in exactly the declared order.
     */
    public NodeResponse(String city, String street, String building, String path_id, int order_id, int runner_id,
                        int rest_id, int client_id, int type, String rest_name,
                        String client_name, String client_address, int status, int is_active, int branch_id,
                        int estimated_time, double latitude, double longitude, String creation_time,
                        String order_ready, String finish_estimated_time,
                        int max_time_to_deliver, String arrival_time, int time_in_rest,
                        int time_delivery_waits_at_rest, int driving_duration,
                        int minutes_late, int minutes_early,String address, int cook_time, String started_at,
                        int route_start, String api_source, int order_status) {
        this.city = city;
        this.street = street;
        this.building = building;
        this.path_id = path_id;
        this.order_id = order_id;
        this.runner_id = runner_id;
        this.rest_id = rest_id;
        this.client_id = client_id;
        this.type = type;
        this.rest_name = rest_name;
        this.client_name = client_name;
        this.client_address = client_address;
        this.status = status;
        this.is_active = is_active;
        this.branch_id = branch_id;
        this.estimated_time = estimated_time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.creation_time = creation_time;
        this.order_ready = order_ready;
        this.finish_estimated_time = finish_estimated_time;
        this.max_time_to_deliver = max_time_to_deliver;
        this.arrival_time = arrival_time;
        this.time_in_rest = time_in_rest;
        this.time_delivery_waits_at_rest = time_delivery_waits_at_rest;
        this.driving_duration = driving_duration;
        this.minutes_late = minutes_late;
        this.minutes_early = minutes_early;
        this.address = address;
        this.cook_time = cook_time;
        this.started_at = started_at;
        this.route_start = route_start;
        this.api_source = api_source;
        this.order_status = order_status;
    }

    public String getApi_source() {
        return api_source;
    }

    public void setApi_source(String api_source) {
        this.api_source = api_source;
    }

    public int getRoute_start() {
        return route_start;
    }

    public void setRoute_start(int route_start) {
        this.route_start = route_start;
    }

    public String getStarted_at() {
        return started_at;
    }

    public void setStarted_at(String started_at) {
        this.started_at = started_at;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public int getDriving_duration() {
        return driving_duration;
    }

    public void setDriving_duration(int driving_duration) {
        this.driving_duration = driving_duration;
    }

    public ArrayList<NodeResponse> getContractedPath() {
        return contractedPath;
    }

    public void setContractedPath(ArrayList<NodeResponse> contractedPath) {
        this.contractedPath = contractedPath;
    }

    public String getRest_name() {
        return rest_name;
    }

    public void setRest_name(String rest_name) {
        this.rest_name = rest_name;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    /**
     * Turns a null client_address into an empty string, so callers can concatenate or measure it
     * without a null check; the field itself stays null.
     */
    public String getClient_address() {
        if (client_address != null)
            return client_address;
        else
            return "";
    }

    public void setClient_address(String client_address) {
        this.client_address = client_address;
    }

    public String getCreation_time() {
        return creation_time;
    }

    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }

    public String getOrder_ready() {
        return order_ready;
    }

    public void setOrder_ready(String order_ready) {
        this.order_ready = order_ready;
    }

    public String getFinish_estimated_time() {
        return finish_estimated_time;
    }

    public void setFinish_estimated_time(String finish_estimated_time) {
        this.finish_estimated_time = finish_estimated_time;
    }

    public String getArrival_time() {
        return arrival_time;
    }

    public void setArrival_time(String arrival_time) {
        this.arrival_time = arrival_time;
    }

    public boolean isCalculated() {
        return calculated;
    }

    public void setCalculated(boolean calculated) {
        this.calculated = calculated;
    }

    public int getTime_delivery_waits_at_rest() {
        return time_delivery_waits_at_rest;
    }

    public void setTime_delivery_waits_at_rest(int time_delivery_waits_at_rest) {
        this.time_delivery_waits_at_rest = time_delivery_waits_at_rest;
    }

    public int getCook_time() {
        return cook_time;
    }

    public void setCook_time(int cook_time) {
        this.cook_time = cook_time;
    }

    public boolean isLatest() {
        return isLatest;
    }

    public void setLatest(boolean latest) {
        isLatest = latest;
    }

    public String getPath_id() {
        return path_id;
    }

    public void setPath_id(String path_id) {
        this.path_id = path_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getRunner_id() {
        return runner_id;
    }

    public void setRunner_id(int runner_id) {
        this.runner_id = runner_id;
    }

    public int getRest_id() {
        return rest_id;
    }

    public void setRest_id(int rest_id) {
        this.rest_id = rest_id;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public int getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(int branch_id) {
        this.branch_id = branch_id;
    }

    public int getEstimated_time() {
        return estimated_time;
    }

    public void setEstimated_time(int estimated_time) {
        this.estimated_time = estimated_time;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getMax_time_to_deliver() {
        return max_time_to_deliver;
    }

    public void setMax_time_to_deliver(int max_time_to_deliver) {
        this.max_time_to_deliver = max_time_to_deliver;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    /**
     * Prints only order_id under the label PathNode; for example, an order_id of 42 gives
     * PathNode{order_id=42}. Two nodes for the same order therefore print identically even when
     * their other fields differ.
     */
    @Override
    public String toString() {
        return "PathNode{" + "order_id=" + order_id + '}';
    }

    public int getTime_in_rest() {
        return time_in_rest;
    }

    public void setTime_in_rest(int time_in_rest) {
        this.time_in_rest = time_in_rest;
    }

    /**
     * Second accessor pair for driving_duration; it reads and writes the same field as
     * getDriving_duration.
     */
    public int getDrivingDuration() {
        return driving_duration;
    }

    public void setDrivingDuration(int driving_duration) {
        this.driving_duration = driving_duration;
    }

    public int getMinutes_late() {
        return minutes_late;
    }

    public void setMinutes_late(int minutes_late) {
        this.minutes_late = minutes_late;
    }

    public int getMinutes_early() {
        return minutes_early;
    }

    public void setMinutes_early(int minutes_early) {
        this.minutes_early = minutes_early;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
