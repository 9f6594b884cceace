/*
 * Request body for the register call, built through setters, with getters for the username, phone
 * and dial code only.
 */
package com.galledex.manager.models;

/**
 * JSON body of the register call, filled in by the sign-in screens.
 */
public class RegisterBody {

    /**
     * AppRun.signIn sets only this field, putting the phone number in it, and leaves the other
     * four null.
     */
    private String username;
    private String phone_number;
    private String dial_code;
    /**
     * Country and name have setters but no getters, so code can only write them, for the body that
     * goes out.
     */
    private String country;
    private String name;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getDial_code() {
        return dial_code;
    }

    public void setDial_code(String dial_code) {
        this.dial_code = dial_code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setName(String name) {
        this.name = name;
    }
}
