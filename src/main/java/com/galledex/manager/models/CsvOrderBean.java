package com.galledex.manager.models;

/**
 * One row of an imported orders CSV file. opencsv binds each column to the field whose name
 * matches the header (first_name, last_name, phone, city, street, notes; case ignored).
 */
public class CsvOrderBean {

    /**
     * No setters; opencsv writes the fields directly, so renaming a field changes which header
     * column it reads.
     */
    private String first_name;
    private String last_name;
    private String phone;
    private String city;
    private String street;
    private String notes;

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getNotes() {
        return notes;
    }
}
