/*
 * Data holder for the signed-in manager, filled from the login JSON through its private fields.
 * Only type and connected_branch_id have setters, and several fields have no getter here.
 */
package com.galledex.manager.models;

import java.util.List;

/**
 * The signed-in manager: the login data object, stored as JSON in the "manager" pref.
 */
public class Manager {

    /**
     * Both stay 0.0 until filled.
     */
    private double latitude, longitude;
    private String branch_id;
    private String branch_manager_id;
    private String network_impl;
    private String id;
    private int type;
    private String m_name;
    private String user_id;
    private String country;
    private String country_code;
    private String logo_url;
    private String display_name;
    private List<Area> area;
    private List<TimeWindow> time_window;
    private int sum_branches;
    private int orders_left;
    private int payment_check;
    /**
     * Stored as an int, while branch_id is a String.
     */
    private int connected_branch_id;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getM_name() {
        return m_name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public int getConnected_branch_id() {
        return connected_branch_id;
    }

    public void setConnected_branch_id(int connected_branch_id) {
        this.connected_branch_id = connected_branch_id;
    }
}
