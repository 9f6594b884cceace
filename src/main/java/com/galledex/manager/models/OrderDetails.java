/*
 * Holds one delivery order for display in an Android screen: client and restaurant details, runner
 * assignment, ETA and supply strings, and ready-made display state. Alongside the plain data are
 * int fields that hold View visibility constants and R.color resource ids, each with a default at
 * its declaration, which code elsewhere may change through setters before the values are read.
 * Many string getters replace null with "" or "--" so the value can be shown as text directly.
 * getClientAddress is the only method that combines fields. All state is set through setters after
 * the no-arg constructor.
 */
package com.galledex.manager.models;

import android.view.View;

import com.galledex.manager.R;

import java.util.ArrayList;

public class OrderDetails {

    /**
     * The client address is split into city, street and building; getClientAddress is the method
     * that joins them into one line.
     */
    private String client_city;
    private String rest_name;
    private String creation_time;
    private String order_ready;

    /**
     * The int ids and status default to 0 when never set.
     */
    private int order_id;
    private int status;
    private int runner_id;
    private String runner_name;
    private String runner_phone;


    private String client_street;
    private String client_building;
    private String runner_image_url;


    private String comment;

    private int rest_id;

    private String delivered_time;
    private String area;

    private String comax_id;
    private String max_time_to_suplly;
    private String min_time_to_suplly;
    /**
     * Holds a View visibility constant, not a boolean; it starts as View.GONE and stays so until
     * setSupermarket_visibility stores another value.
     */
    private int supermarket_visibility = View.GONE;


    private String suplly_status;
    private int sum_orders;

    public int getSum_orders() {
        return sum_orders;
    }

    public void setSum_orders(int sum_orders) {
        this.sum_orders = sum_orders;
    }

    /**
     * Returns "" for null so the value can be shown as text directly; the stored field itself
     * stays null.
     */
    public String getSuplly_status() {
        if (suplly_status == null)
            return "";
        else
            return suplly_status;
    }

    public void setSuplly_status(String suplly_status) {
        this.suplly_status = suplly_status;
    }

    /**
     * Uses "--" as its null placeholder, as do getTook_it_time, getClient_eta and getRest_eta,
     * while the other null-safe getters here use "". A caller comparing against a placeholder must
     * know which one applies.
     */
    public String getDelivered_time() {
        if (delivered_time != null)
            return delivered_time;
        else
            return "--";
    }


    /**
     * An empty result can't be told apart from a stored empty string.
     */
    public String getMax_time_to_suplly() {
        if (max_time_to_suplly != null)
            return max_time_to_suplly;
        else
            return "";
    }

    public int getSupermarket_visibility() {
        return supermarket_visibility;
    }

    public void setSupermarket_visibility(int supermarket_visibility) {
        this.supermarket_visibility = supermarket_visibility;
    }

    public void setMax_time_to_suplly(String max_time_to_suplly) {
        this.max_time_to_suplly = max_time_to_suplly;
    }

    public String getMin_time_to_suplly() {
        if (min_time_to_suplly != null)
            return min_time_to_suplly;
        else
            return "";
    }

    public void setMin_time_to_suplly(String min_time_to_suplly) {
        this.min_time_to_suplly = min_time_to_suplly;
    }

    public String getComax_id() {
        if (comax_id != null)
            return comax_id;
        else
            return "";
    }

    public void setComax_id(String comax_id) {
        this.comax_id = comax_id;
    }

    public String getArea() {
        if (area != null)
            return area;
        else
            return "";
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * The visibility fields from here on default to View.VISIBLE. The supermarket, eta_gap,
     * approved, wrong_address and timeline visibility fields default to View.GONE.
     */
    private int more_visibility = View.VISIBLE;

    public int getMore_visibility() {
        return more_visibility;
    }

    public void setMore_visibility(int more_visibility) {
        this.more_visibility = more_visibility;
    }

    private int comment_visibility = View.VISIBLE;

    public int getComment_visibility() {
        return comment_visibility;
    }

    public void setComment_visibility(int comment_visibility) {
        this.comment_visibility = comment_visibility;
    }

    private int order_ready_visibility = View.VISIBLE;

    public int getOrder_ready_visibility() {
        return order_ready_visibility;
    }

    public void setOrder_ready_visibility(int order_ready_visibility) {
        this.order_ready_visibility = order_ready_visibility;
    }

    private int packages_visibility = View.VISIBLE;

    public int getPackages_visibility() {
        return packages_visibility;
    }

    public void setPackages_visibility(int packages_visibility) {
        this.packages_visibility = packages_visibility;
    }


    private int rest_name_visibility = View.VISIBLE;

    public int getRest_name_visibility() {
        return rest_name_visibility;
    }

    public void setRest_name_visibility(int rest_name_visibility) {
        this.rest_name_visibility = rest_name_visibility;
    }

    public void setDelivered_time(String delivered_time) {
        this.delivered_time = delivered_time;
    }


    private boolean is_selected;
    private String rest_phone;
    private String client_phone;
    private String client_name;
    private String client_apartment;
    private String client_entry;
    private String client_floor;

    /**
     * Client coordinates default to 0.0 when never set.
     */
    private double client_latitude;
    private double client_longitude;
    private String client_eta;
    private String rest_eta;
    private String pack_num;
    private String algo_is_on;


    private String time;
    private String client_minutes_to_eta;
    /**
     * Stores an R.color resource id, not a colour value, so it must be resolved through the app
     * resources before use. It starts as R.color.DarkGreen, as eta_gap_color and approved_color
     * do.
     */
    private int client_minutes_to_eta_color = R.color.DarkGreen;

    /**
     * The gap, its string form, its visibility and its colour are four independent fields. No
     * method here derives one from another, so code that changes the gap must update the others
     * itself.
     */
    private int eta_gap;
    private String eta_gap_string_value;
    private int eta_gap_visibility = View.GONE;
    private int eta_gap_color = R.color.DarkGreen;


    private String eta_time;

    private int timeline_viewVisibility = View.GONE;


    public String getEta_gap_string_value() {
        return eta_gap_string_value;
    }

    public void setEta_gap_string_value(String eta_gap_string_value) {
        this.eta_gap_string_value = eta_gap_string_value;
    }

    /**
     * rest_approve and the approved text, colour and visibility fields below are set
     * independently; setting one leaves the others unchanged.
     */
    private int rest_approve;

    private String approved_text;
    private int approved_color = R.color.DarkGreen;
    private int approved_visibility = View.GONE;


    private int rest_waits_for_cook_time;

    private String algo_runner;

    /**
     * An int kept apart from wrong_address_visibility; setting one doesn't change the other.
     */
    private int wrong_address;
    private int wrong_address_visibility = View.GONE;


    /**
     * This field is package-private, unlike the other fields, so classes in this package can read
     * or replace the list without the accessors. It is null until set.
     */
    ArrayList<RunnerObject> runners;


    private String took_it_time;
    private String rest_approved_eta;


    public OrderDetails() {
    }

    public int getWrong_address() {
        return wrong_address;
    }

    public void setWrong_address(int wrong_address) {
        this.wrong_address = wrong_address;
    }

    public String getRest_approved_eta() {
        if (rest_approved_eta != null)
            return rest_approved_eta;
        else
            return "";
    }

    public void setRest_approved_eta(String rest_approved_eta) {
        this.rest_approved_eta = rest_approved_eta;
    }

    public String getTook_it_time() {
        if (took_it_time != null)
            return took_it_time;
        else
            return "--";
    }

    public void setTook_it_time(String took_it_time) {
        this.took_it_time = took_it_time;
    }

    public String getEta_time() {
        return eta_time;
    }

    public void setEta_time(String eta_time) {
        this.eta_time = eta_time;
    }

    public int getEta_gap() {
        return eta_gap;
    }

    public void setEta_gap(int eta_gap) {
        this.eta_gap = eta_gap;
    }

    public int getEta_gap_visibility() {
        return eta_gap_visibility;
    }

    public void setEta_gap_visibility(int eta_gap_visibility) {
        this.eta_gap_visibility = eta_gap_visibility;
    }

    public int getEta_gap_color() {
        return eta_gap_color;
    }

    public void setEta_gap_color(int eta_gap_color) {
        this.eta_gap_color = eta_gap_color;
    }

    public String getClient_minutes_to_eta() {
        return client_minutes_to_eta;
    }

    public void setClient_minutes_to_eta(String client_minutes_to_eta) {
        this.client_minutes_to_eta = client_minutes_to_eta;
    }

    public int getClient_minutes_to_eta_color() {
        return client_minutes_to_eta_color;
    }

    public void setClient_minutes_to_eta_color(int client_minutes_to_eta_color) {
        this.client_minutes_to_eta_color = client_minutes_to_eta_color;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns "--" when no client ETA was stored.
     */
    public String getClient_eta() {
        if (client_eta != null)
            return client_eta;
        else
            return "--";
    }

    public int getRest_id() {
        return rest_id;
    }

    public void setRest_id(int rest_id) {
        this.rest_id = rest_id;
    }

    public void setClient_eta(String client_eta) {
        this.client_eta = client_eta;
    }

    public String getRest_eta() {
        if (rest_eta != null)
            return rest_eta;
        else
            return "--";
    }

    public void setRest_eta(String rest_eta) {
        this.rest_eta = rest_eta;
    }

    public int getRest_waits_for_cook_time() {
        return rest_waits_for_cook_time;
    }

    public void setRest_waits_for_cook_time(int rest_waits_for_cook_time) {
        this.rest_waits_for_cook_time = rest_waits_for_cook_time;
    }


    public String getApproved_text() {
        return approved_text;
    }

    public void setApproved_text(String approved_text) {
        this.approved_text = approved_text;
    }

    public int getApproved_color() {
        return approved_color;
    }

    public void setApproved_color(int approved_color) {
        this.approved_color = approved_color;
    }

    public int getApproved_visibility() {
        return approved_visibility;
    }

    public void setApproved_visibility(int approved_visibility) {
        this.approved_visibility = approved_visibility;
    }

    public int getRest_approve() {
        return rest_approve;
    }

    public void setRest_approve(int rest_approve) {
        this.rest_approve = rest_approve;
    }

    public String getCook_time() {
        return cook_time;
    }

    public void setCook_time(String cook_time) {
        this.cook_time = cook_time;
    }

    /**
     * This cook_time is a String, while NodeResponse's cook_time is an int. Java lets the
     * accessors above use it before its declaration.
     */
    private String cook_time;

    public String getRest_phone() {
        return rest_phone;
    }

    public void setRest_phone(String rest_phone) {
        this.rest_phone = rest_phone;
    }

    public String getRunner_phone() {
        return runner_phone;
    }

    public void setRunner_phone(String runner_phone) {
        this.runner_phone = runner_phone;
    }

    /**
     * Two getters, is_selected() and isIs_selected(), return this same field; setIs_selected is
     * its only setter.
     */
    public boolean is_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public String getClient_phone() {
        return client_phone;
    }

    public void setClient_phone(String client_phone) {
        this.client_phone = client_phone;
    }

    public String getClient_name() {
        return client_name;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public String getClient_apartment() {
        return client_apartment;
    }

    public void setClient_apartment(String client_apartment) {
        this.client_apartment = client_apartment;
    }

    public String getClient_entry() {
        return client_entry;
    }

    public void setClient_entry(String client_entry) {
        this.client_entry = client_entry;
    }

    public String getClient_floor() {
        return client_floor;
    }

    public void setClient_floor(String client_floor) {
        this.client_floor = client_floor;
    }

    public double getClient_latitude() {
        return client_latitude;
    }

    public void setClient_latitude(double client_latitude) {
        this.client_latitude = client_latitude;
    }

    public double getClient_longitude() {
        return client_longitude;
    }

    public void setClient_longitude(double client_longitude) {
        this.client_longitude = client_longitude;
    }

    /**
     * Falls back to client_city alone when client_street is null, empty or a single space, and
     * returns null if the city is null as well. Otherwise it joins street, building and city;
     * street Main, building 5 and city Town give "Main 5, Town". Only exactly one space counts as
     * blank, so a street of two spaces takes the joined form. A null building or city is written
     * as the text null.
     */
    public String getClientAddress() {
        if (client_street == null || client_street.equals("") || client_street.equals(" ")) {
            return client_city;

        } else {
            return client_street + " " + client_building + ", " + client_city;

        }
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRest_name() {
        return rest_name;
    }

    public void setRest_name(String rest_name) {
        this.rest_name = rest_name;
    }

    public String getClient_street() {
        return client_street;
    }

    public void setClient_street(String client_street) {
        this.client_street = client_street;
    }

    public String getClient_building() {
        return client_building;
    }

    public void setClient_building(String client_building) {
        this.client_building = client_building;
    }

    public String getClient_city() {
        return client_city;
    }

    public void setClient_city(String client_city) {
        this.client_city = client_city;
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

    public int getRunner_id() {
        return runner_id;
    }

    public void setRunner_id(int runner_id) {
        this.runner_id = runner_id;
    }

    /**
     * Same null-to-"" rule as the if/else getters, written as a conditional expression.
     */
    public String getRunner_name() {
        return runner_name != null ? runner_name : "";
    }

    public void setRunner_name(String runner_name) {
        this.runner_name = runner_name;
    }

    public String getRunner_image_url() {
        return runner_image_url;
    }

    public void setRunner_image_url(String runner_image_url) {
        this.runner_image_url = runner_image_url;
    }

    public String getComment() {
        // A null comment reads back as "", so an unset comment and an empty one look the same to
        // callers.
        return comment != null ? comment : "";
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPack_num() {
        return pack_num;
    }

    public void setPack_num(String pack_num) {
        this.pack_num = pack_num;
    }

    public String getAlgo_is_on() {
        return algo_is_on;
    }

    public void setAlgo_is_on(String algo_is_on) {
        this.algo_is_on = algo_is_on;
    }

    public String getAlgo_runner() {
        return algo_runner;
    }

    public void setAlgo_runner(String algo_runner) {
        this.algo_runner = algo_runner;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    /**
     * Returns the stored list itself, so changes made through the result affect this order; it is
     * null until setRunners is called.
     */
    public ArrayList<RunnerObject> getRunners() {
        return runners;
    }

    public void setRunners(ArrayList<RunnerObject> runners) {
        this.runners = runners;
    }

    public int getWrong_address_visibility() {
        return wrong_address_visibility;
    }

    public void setWrong_address_visibility(int wrong_address_visibility) {
        this.wrong_address_visibility = wrong_address_visibility;
    }
}
