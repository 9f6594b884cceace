/*
 * Write-mostly bundle of a pickup point's address, contact, login password, coordinates and owning
 * restaurant and branch, sent when a pickup point is created or updated. Only the address and
 * street can be read back.
 */
package com.galledex.manager.network.body;

/**
 * Form fields of createPickupPoint and updatePickupPoint; each field is sent under its own name,
 * and null fields are left out.
 */
public class PickupPointBody {

    private String address;
    private String city;
    private String street;
    /**
     * Unlike the address parts, the building number is an int, so a value that is not a number
     * cannot be stored here.
     */
    private int building;
    private String name;
    private String contact;
    private String mail;
    private String phone;
    /**
     * The password is write-only: nothing in this class reads it back once it is set.
     */
    private String password;
    /**
     * These are primitives and so are never null. Even when their setters are never called, they
     * still go out, as 0.
     */
    private double latitude, longitude;
    /**
     * The restaurant id is an int while the branch id below is a String. Callers must convert each
     * one to its own type.
     */
    private int rest_id;
    private String branch_id;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public void setBuilding(int building) {
        this.building = building;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRest_id(int rest_id) {
        this.rest_id = rest_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }
}
