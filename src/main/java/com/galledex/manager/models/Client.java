/*
 * Stores a client's contact details, address parts, coordinates, order count and related ids.
 * getComment, getCity, getStreet and getBuilding turn null into an empty string, while getName,
 * getPhone and getEntry can still return null. getFullAddress builds an address from street,
 * building and city when both city and street are usable, and otherwise falls back to the stored
 * full_address string.
 */
package com.galledex.manager.models;

/**
 * Class that represents clients in the app.
 *
 * It contains all the information about a given Client as well as getters and setters.
 */
public class Client {

    private String id;

    private String name;
    private String phone;
    private String city;
    private String street;

    private String building;

    private String entry;
    private int floor;
    private int apartment;
    private double latitude;
    private double longitude;

    private String comment;

    private int num_orders;
    private int rest_id;
    private String associated_api_order_id;
    private String full_address;

    /**
     * City and street count as usable only when non-null and neither empty nor a single space, so
     * a value of two spaces still passes. Example: street "Oak St", building "12", city "Town"
     * gives "Oak St 12, Town". An empty building gives "Oak St , Town", with a space before the
     * comma. If city is " ", full_address is returned as set, which may be null.
     */
    public String getFullAddress() {
        if (city != null && !city.equals("") && !city.equals(" ")
                && street != null && !street.equals("") && !street.equals(" ")) {
            // A null building is left out.
            return street + (building == null ? "" : " " + building) + ", " + city;
        } else {
            return full_address;
        }
    }

    public String getAssociated_api_order_id() {
        return associated_api_order_id;
    }

    public void setAssociated_api_order_id(String associated_api_order_id) {
        this.associated_api_order_id = associated_api_order_id;
    }

    public void setFullAddress(String full_address) {
        this.full_address = full_address;
    }

    /**
     * A null comment comes back as an empty string, so callers can use it without a null check.
     */
    public String getComment() {
        if (comment != null) return comment;
        return "";
    }

    public int getRest_id() {
        return rest_id;
    }

    public void setRest_id(int rest_id) {
        this.rest_id = rest_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * The id field is exposed here as the client id, while toString still labels it id.
     */
    public String getClient_id() {
        return id;
    }

    public void setClient_id(String id) {
        this.id = id;
    }

    public int getNum_orders() {
        return num_orders;
    }

    public void setNum_orders(int num_orders) {
        this.num_orders = num_orders;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        if (city != null) return city;
        return "";
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        if (street != null) return street;
        return "";
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getBuilding() {
        if (building != null) return building;
        return "";
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public int getApartment() {
        return apartment;
    }

    public void setApartment(int apartment) {
        this.apartment = apartment;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    /**
     * Unlike city, street and building, entry is returned as stored, so it may be null.
     */
    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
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


    @Override
    public String toString() {
        // Prints the raw fields, so a null string shows as the text null rather than as the empty
        // string the getters return.
        return "Client{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", city='" + city + '\'' +
                ", street='" + street + '\'' +
                ", building='" + building + '\'' +
                ", entry='" + entry + '\'' +
                ", floor=" + floor +
                ", apartment=" + apartment +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", comment='" + comment + '\'' +
                ", num_orders=" + num_orders +
                ", rest_id=" + rest_id +
                ", associated_api_order_id=" + associated_api_order_id +
                ", full_address='" + full_address + '\'' +
                '}';
    }
}
