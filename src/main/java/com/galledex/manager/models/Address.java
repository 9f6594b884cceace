/*
 * Plain holder of one address: a private String for each part, each with a getter and setter, no
 * checks, and null until set.
 */
package com.galledex.manager.models;

/**
 * A postal address split into city, street and street number, with the full text.
 */
public class Address {

    private String city;
    private String street;
    /**
     * Kept as text; extractAddressComponents stores "0" here when the first address part has no
     * digits.
     */
    private String street_number;
    private String full_address;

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

    public String getStreet_number() {
        return street_number;
    }

    public void setStreet_number(String street_number) {
        this.street_number = street_number;
    }

    public String getFull_address() {
        return full_address;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }
}
