/*
 * Read-only record of one pickup point: its name, login name, contact details, address (whole and
 * in parts) and map coordinates, exposed through getters only.
 */
package com.galledex.manager.models;

/**
 * A pickup point (restaurant) of the branch, as listed by getPickupPoints.
 */
public class PickupPoint {

    private int id;
    private String name;
    private String username;
    private String logo;
    private String phone;
    private String mail;
    private String address;
    private String contact;
    private String city;
    private String street;
    private String building;
    /**
     * With no setters, these keep Java's default of 0.0 unless written directly into the field, so
     * a point at 0,0 reads the same as one whose coordinates never arrived.
     */
    private double latitude, longitude;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getLogo() {
        return logo;
    }

    public String getPhone() {
        return phone;
    }

    public String getMail() {
        return mail;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getBuilding() {
        return building;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
