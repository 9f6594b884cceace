package com.galledex.manager.network.body;

/**
 * Form fields of getOrders; each field is sent under its own name, and null fields are left out.
 */
public class GetOrdersBody {

    /**
     * Every filter is a String; one left null is not sent, so only the filters that were set reach
     * the server.
     */
    public String branch_manager_id;
    public String search;
    public String page;
    public String status_array;
    public String device_id;
    public String client_city;
    public String client_street;
    public String rest_name;
    public String runner_id;
    public String start_date;
    public String end_date;
    public String time_window;
    public String area;
}
